// Stand-in for Glide 4 com.bumptech.glide.Glide. Central serves Glide as .aar files, unusable here: they run only on the real AndroidX
// libraries their poms name (fragment, vectordrawable, exifinterface: .aar files too, and 4.12.0's exifinterface 1.2.0 is not on Central),
// while this tree has its own AndroidX Fragment stand-in. Glide.with(...).load(resource id).into(imageView) sets the image at once, from the
// app's resources.
package com.bumptech.glide;

import android.content.Context;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import com.bumptech.glide.manager.RequestManagerRetriever;

public class Glide {
    private static final RequestManagerRetriever RETRIEVER = new RequestManagerRetriever();

    public static RequestManagerRetriever getRetriever(Context context) {
        return RETRIEVER;
    }

    public static RequestManager with(Context context) {
        return getRetriever(context).get(context);
    }

    public static RequestManager with(FragmentActivity activity) {
        return getRetriever(activity).get(activity);
    }

    public static RequestManager with(View view) {
        return getRetriever(view.getContext()).get(view);
    }
}
