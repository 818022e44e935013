// Stand-in for Glide 4 com.bumptech.glide.RequestManager (not served on Maven Central): starts a load of a drawable resource.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class RequestManager {
    private final Context context;

    public RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder<Drawable> load(Integer resourceId) {
        return new RequestBuilder<>(context, resourceId);
    }
}
