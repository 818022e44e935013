// Stand-in for androidx.lifecycle (AndroidX is not served on Maven Central): a lifecycle's state,
// as activities and fragments report it.
package androidx.lifecycle;

public abstract class Lifecycle {
    public enum State {
        DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED;

        public boolean isAtLeast(State state) {
            return compareTo(state) >= 0;
        }
    }

    public abstract State getCurrentState();

    /**
     * Takes LifecycleEventObserver, not LifecycleObserver.
     */
    public abstract void addObserver(LifecycleEventObserver observer);

    public abstract void removeObserver(LifecycleEventObserver observer);
}
