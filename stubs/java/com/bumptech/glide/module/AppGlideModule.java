// Stand-in for Glide 4 com.bumptech.glide.module.AppGlideModule (Central's Glide .aar files cannot be used here: see Glide.java): an app's Glide configuration hook.
package com.bumptech.glide.module;

import android.content.Context;
import com.bumptech.glide.GlideBuilder;

public abstract class AppGlideModule {
    public void applyOptions(Context context, GlideBuilder builder) {
    }
}
