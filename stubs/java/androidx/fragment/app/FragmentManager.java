// Stand-in for androidx.fragment.app.FragmentManager (AndroidX is not served on Maven Central):
// the fragments of an activity (or of a parent fragment), brought to their host's state.
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FragmentManager {
    final FragmentActivity host;
    final Fragment parent;
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<FragmentTransaction> pending = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int state = Fragment.INITIALIZING;

    FragmentManager(FragmentActivity host, Fragment parent) {
        this.host = host;
        this.parent = parent;
        if (parent != null) state = parent.state;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public List<Fragment> getFragments() {
        return Collections.unmodifiableList(new ArrayList<>(fragments));
    }

    public Fragment findFragmentByTag(String tag) {
        // Searches in the order fragments were added, so the oldest match wins; the library checks
        // its added fragments newest first.
        for (Fragment f : fragments) {
            if (tag != null && tag.equals(f.tag)) return f;
        }
        return null;
    }

    public boolean executePendingTransactions() {
        boolean any = !pending.isEmpty();
        while (!pending.isEmpty()) {
            pending.remove(0).run();
        }
        return any;
    }

    void schedule(FragmentTransaction transaction) {
        pending.add(transaction);
        handler.post(this::executePendingTransactions);
    }

    ViewGroup findContainer(int id) {
        View found = null;
        if (parent != null) {
            if (parent.getView() != null) found = parent.getView().findViewById(id);
        } else if (host != null) {
            found = host.findViewById(id);
        }
        if (found == null) throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(id) + " for fragment");
        return (ViewGroup) found;
    }

    void add(Fragment f, int containerId, String tag) {
        if (f.added) throw new IllegalStateException("Fragment already added: " + f);
        f.fragmentManager = this;
        // A new container id or tag replaces the old one silently here; the library throws
        // IllegalStateException on a change of either.
        f.containerId = containerId;
        if (tag != null) f.tag = tag;
        f.added = true;
        f.removing = false;
        fragments.add(f);
        f.moveTo(state);
    }

    void remove(Fragment f) {
        if (!fragments.remove(f)) return;
        f.removing = true;
        f.moveTo(Fragment.INITIALIZING);
        f.added = false;
    }

    void setHidden(Fragment f, boolean hidden) {
        if (f.hidden == hidden) return;
        f.hidden = hidden;
        if (f.view != null) f.view.setVisibility(hidden ? View.GONE : View.VISIBLE);
        f.onHiddenChanged(hidden);
    }

    /** Brings every fragment here to the host's new state. */
    void moveTo(int next) {
        state = next;
        for (Fragment f : new ArrayList<>(fragments)) {
            f.moveTo(next);
        }
    }
}
