// Stand-in for androidx.fragment.app.FragmentTransaction (AndroidX is not served on Maven Central):
// a list of fragment operations run together when committed.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    private final FragmentManager manager;
    private final List<Runnable> ops = new ArrayList<>();
    private boolean committed;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return add(containerViewId, fragment, null);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        ops.add(() -> manager.add(fragment, containerViewId, tag));
        return this;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return add(0, fragment, tag);
    }

    public FragmentTransaction remove(Fragment fragment) {
        ops.add(() -> manager.remove(fragment));
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        ops.add(() -> manager.setHidden(fragment, false));
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        ops.add(() -> manager.setHidden(fragment, true));
        return this;
    }

    public int commit() {
        // Unlike the library, commit never throws after onSaveInstanceState here.
        if (committed) throw new IllegalStateException("commit already called");
        committed = true;
        manager.schedule(this);
        // Always 0; the library gives a negative number when no back stack entry was added.
        return 0;
    }

    public int commitAllowingStateLoss() {
        return commit();
    }

    public void commitNow() {
        if (committed) throw new IllegalStateException("commit already called");
        committed = true;
        manager.executePendingTransactions();
        run();
    }

    public void commitNowAllowingStateLoss() {
        commitNow();
    }

    void run() {
        for (Runnable op : ops) op.run();
        ops.clear();
    }
}
