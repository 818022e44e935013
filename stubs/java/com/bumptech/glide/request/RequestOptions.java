// Stand-in for Glide 4 com.bumptech.glide.request.RequestOptions (not served on Maven Central): decode options, changed in place and returned.
package com.bumptech.glide.request;

import com.bumptech.glide.load.DecodeFormat;

public class RequestOptions {
    private DecodeFormat format = DecodeFormat.PREFER_ARGB_8888;
    private boolean hardwareConfigAllowed = true;

    public RequestOptions format(DecodeFormat format) {
        this.format = format;
        return this;
    }

    public RequestOptions disallowHardwareConfig() {
        hardwareConfigAllowed = false;
        return this;
    }
}
