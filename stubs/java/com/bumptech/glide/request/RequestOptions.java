// Stand-in for Glide 4 com.bumptech.glide.request.RequestOptions (Central's Glide .aar files cannot be used here: see Glide.java): decode options, taken and not used (the stand-in loads resources as they are).
package com.bumptech.glide.request;

import com.bumptech.glide.load.DecodeFormat;

public class RequestOptions {
    public RequestOptions format(DecodeFormat format) {
        return this;
    }

    public RequestOptions disallowHardwareConfig() {
        return this;
    }
}
