// Stand-in for Glide 4 com.bumptech.glide.RequestBuilder (Central's Glide .aar files cannot be used here: see Glide.java): puts the loaded resource into an ImageView at once (a null or 0 id, like a failed load, clears it).
package com.bumptech.glide;

import android.content.Context;
import android.widget.ImageView;

public class RequestBuilder<TranscodeType> {
    private final Context context;
    private final Integer resourceId;

    RequestBuilder(Context context, Integer resourceId) {
        this.context = context;
        this.resourceId = resourceId;
    }

    public void into(ImageView view) {
        view.setImageDrawable(resourceId == null || resourceId == 0 ? null : context.getDrawable(resourceId));
    }
}
