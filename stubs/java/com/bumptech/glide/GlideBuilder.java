// Stand-in for Glide 4 com.bumptech.glide.GlideBuilder (Central's Glide .aar files cannot be used here: see Glide.java): the options an AppGlideModule sets (not used: the stand-in loads resources as they are).
package com.bumptech.glide;

import com.bumptech.glide.request.RequestOptions;

public final class GlideBuilder {
    public GlideBuilder setDefaultRequestOptions(RequestOptions requestOptions) {
        return this;
    }
}
