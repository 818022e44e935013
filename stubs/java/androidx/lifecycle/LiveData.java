// Stand-in for androidx.lifecycle.LiveData: holds a value and hands each new one to observers
// whose owner is at least started, on the main thread; an owner's observers go when it is destroyed.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LiveData<T> {
    private static final Object NOT_SET = new Object();
    private final Map<Observer<? super T>, Binding> bindings = new LinkedHashMap<>();
    private Object value = NOT_SET;
    private int version;

    private class Binding implements LifecycleEventObserver {
        final LifecycleOwner owner;
        final Observer<? super T> observer;
        int seen = -1;

        Binding(LifecycleOwner owner, Observer<? super T> observer) {
            this.owner = owner;
            this.observer = observer;
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.State state) {
            if (state == Lifecycle.State.DESTROYED) {
                removeObserver(observer);
            } else {
                deliver(this);
            }
        }
    }

    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
        Binding binding = new Binding(owner, observer);
        // The library throws when one observer is added for a second owner; here the old binding
        // is replaced.
        bindings.put(observer, binding);
        owner.getLifecycle().addObserver(binding);
        deliver(binding);
    }

    public void removeObserver(Observer<? super T> observer) {
        Binding binding = bindings.remove(observer);
        if (binding != null) binding.owner.getLifecycle().removeObserver(binding);
    }

    @SuppressWarnings("unchecked")
    private void deliver(Binding binding) {
        if (value == NOT_SET || binding.seen >= version) return;
        if (!binding.owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) return;
        binding.seen = version;
        binding.observer.onChanged((T) value);
    }

    /**
     * No main-thread check here, unlike the library, which throws from a background thread.
     */
    protected void setValue(T next) {
        value = next;
        version++;
        for (Binding binding : new java.util.ArrayList<>(bindings.values())) {
            deliver(binding);
        }
    }

    protected void postValue(final T next) {
        new Handler(Looper.getMainLooper()).post(() -> setValue(next));
    }
}
