// Stand-in for Glide 4 com.bumptech.glide.manager.RequestManagerRetriever (Central's Glide .aar files cannot be used here: see Glide.java): gives the RequestManager for a context, activity, fragment or view, refusing a destroyed activity or a detached fragment as Glide does.
package com.bumptech.glide.manager;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.bumptech.glide.RequestManager;
import java.util.Objects;

public class RequestManagerRetriever {
    public RequestManager get(Context context) {
        if (context == null) throw new IllegalArgumentException("You cannot start a load on a null Context");
        // This stub makes a new manager on every call, while Glide keeps one per activity or
        // fragment.
        return new RequestManager(context);
    }

    public RequestManager get(Activity activity) {
        if (activity.isDestroyed()) throw new IllegalArgumentException("You cannot start a load for a destroyed activity");
        return get((Context) activity);
    }

    public RequestManager get(FragmentActivity activity) {
        return get((Activity) activity);
    }

    public RequestManager get(Fragment fragment) {
        return get(Objects.requireNonNull(fragment.getContext(), "You cannot start a load on a fragment before it is attached or after it is destroyed"));
    }

    public RequestManager get(View view) {
        return get(view.getContext());
    }
}
