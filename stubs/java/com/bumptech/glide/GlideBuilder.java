// Stand-in for Glide 4 com.bumptech.glide.GlideBuilder (not served on Maven Central): the options an AppGlideModule sets (kept; the stand-in loads resources as they are).
package com.bumptech.glide;

import com.bumptech.glide.request.RequestOptions;

public final class GlideBuilder {
    private RequestOptions defaultRequestOptions = new RequestOptions();

    public GlideBuilder setDefaultRequestOptions(RequestOptions requestOptions) {
        defaultRequestOptions = requestOptions;
        return this;
    }
}
