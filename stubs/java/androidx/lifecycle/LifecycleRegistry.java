// Stand-in for androidx.lifecycle.LifecycleRegistry: holds an owner's state and tells observers.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class LifecycleRegistry extends Lifecycle {
    private final LifecycleOwner owner;
    private final List<LifecycleEventObserver> observers = new ArrayList<>();
    private State state = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    public void setCurrentState(State next) {
        if (state == next) return;
        state = next;
        for (LifecycleEventObserver observer : new ArrayList<>(observers)) {
            observer.onStateChanged(owner, next);
        }
    }

    @Override
    public void addObserver(LifecycleEventObserver observer) {
        // Unlike the library, adding an observer replays no events up to the current state.
        observers.add(observer);
    }

    @Override
    public void removeObserver(LifecycleEventObserver observer) {
        observers.remove(observer);
    }
}
