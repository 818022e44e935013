// Stand-in for androidx.fragment.app.Fragment (AndroidX is not served on Maven Central): a piece
// of an activity with its own view and lifecycle, driven by the FragmentManager that holds it.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

public class Fragment implements LifecycleOwner, ViewModelStoreOwner {
    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int ACTIVITY_CREATED = 2;
    static final int STARTED = 3;
    static final int RESUMED = 4;

    int state = INITIALIZING;
    FragmentManager fragmentManager;
    FragmentManager childFragmentManager;
    int containerId;
    String tag;
    boolean added;
    boolean hidden;
    boolean removing;
    View view;
    ViewGroup container;
    private boolean userVisibleHint = true;
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private ViewModelStore viewModelStore;

    public Fragment() {
    }

    // ---- lifecycle callbacks ----
    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only the flag is stored here; in the library a false hint set before start can also put
        // off the fragment's start.
        userVisibleHint = isVisibleToUser;
    }

    public boolean getUserVisibleHint() {
        return userVisibleHint;
    }

    // ---- host and state ----
    public final FragmentActivity getActivity() {
        return fragmentManager == null ? null : fragmentManager.host;
    }

    public final FragmentActivity requireActivity() {
        FragmentActivity activity = getActivity();
        if (activity == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return activity;
    }

    public Context getContext() {
        return getActivity();
    }

    public final Context requireContext() {
        return requireActivity();
    }

    public View getView() {
        return view;
    }

    public final View requireView() {
        if (view == null) throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        return view;
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(requireContext());
    }

    public final FragmentManager getChildFragmentManager() {
        // Unlike the library, which throws IllegalStateException when the fragment is not
        // attached, this makes a child manager even with no host.
        if (childFragmentManager == null) childFragmentManager = new FragmentManager(getActivity(), this);
        return childFragmentManager;
    }

    @Deprecated
    public final FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public final Fragment getParentFragment() {
        return fragmentManager == null ? null : fragmentManager.parent;
    }

    public final boolean isAdded() {
        return added && fragmentManager != null;
    }

    public final boolean isHidden() {
        return hidden;
    }

    public final boolean isResumed() {
        return state >= RESUMED;
    }

    public final boolean isVisible() {
        return isAdded() && !hidden && view != null && view.isAttachedToWindow() && view.getVisibility() == View.VISIBLE;
    }

    public final String getTag() {
        return tag;
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        requireActivity().startActivityFromFragment(this, intent, requestCode);
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        // The library throws for a detached fragment and keeps this store in its FragmentManager
        // across configuration changes; here each fragment object makes its own.
        if (viewModelStore == null) viewModelStore = new ViewModelStore();
        return viewModelStore;
    }

    // ---- driven by FragmentManager ----
    void moveTo(int target) {
        while (state < target) {
            // A state is entered before its callback, as in AndroidX (isResumed() holds in onResume()).
            switch (state++) {
                case INITIALIZING:
                    // Every Bundle given to a callback here is null: unlike the library, this stub
                    // saves and restores no fragment state.
                    onCreate(null);
                    lifecycle.setCurrentState(Lifecycle.State.CREATED);
                    break;
                case CREATED:
                    createView();
                    break;
                case ACTIVITY_CREATED:
                    onStart();
                    lifecycle.setCurrentState(Lifecycle.State.STARTED);
                    break;
                case STARTED:
                    onResume();
                    lifecycle.setCurrentState(Lifecycle.State.RESUMED);
                    break;
                default:
                    break;
            }
            if (childFragmentManager != null) childFragmentManager.moveTo(state);
        }
        while (state > target) {
            if (childFragmentManager != null) childFragmentManager.moveTo(state - 1);
            switch (state) {
                case RESUMED:
                    lifecycle.setCurrentState(Lifecycle.State.STARTED);
                    onPause();
                    break;
                case STARTED:
                    lifecycle.setCurrentState(Lifecycle.State.CREATED);
                    onStop();
                    break;
                case ACTIVITY_CREATED:
                    destroyView();
                    break;
                case CREATED:
                    lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
                    onDestroy();
                    // Cleared on every destroy here, even during a configuration change, where the
                    // library keeps it.
                    if (viewModelStore != null) viewModelStore.clear();
                    break;
                default:
                    break;
            }
            state--;
        }
    }

    void createView() {
        container = containerId == 0 ? null : fragmentManager.findContainer(containerId);
        view = onCreateView(getLayoutInflater(), container, null);
        if (view != null) {
            if (container != null) container.addView(view);
            if (hidden) view.setVisibility(View.GONE);
            onViewCreated(view, null);
        }
    }

    void destroyView() {
        onDestroyView();
        if (view != null && container != null) container.removeView(view);
        view = null;
        container = null;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + Integer.toHexString(System.identityHashCode(this)) + (tag != null ? " " + tag : "") + "}";
    }
}
