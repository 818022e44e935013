// Stand-in for Glide 4 com.bumptech.glide.RequestManager (Central's Glide .aar files cannot be used here: see Glide.java): starts a load of a drawable resource.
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
