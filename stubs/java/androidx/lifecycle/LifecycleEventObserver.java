// Stand-in for androidx.lifecycle.LifecycleEventObserver, reduced to state changes.
package androidx.lifecycle;

public interface LifecycleEventObserver {
    void onStateChanged(LifecycleOwner source, Lifecycle.State state);
}
