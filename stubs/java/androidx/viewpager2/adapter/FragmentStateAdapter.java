// Stand-in for androidx.viewpager2.adapter.FragmentStateAdapter (AndroidX is not served on Maven Central): ViewPager2 pages that are fragments from createFragment(), each added to the activity's FragmentManager in its page's container and removed when the page goes.
package androidx.viewpager2.adapter;

import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import java.util.HashMap;

public abstract class FragmentStateAdapter extends RecyclerView.Adapter<FragmentViewHolder> {
    private final FragmentManager fragmentManager;
    private final HashMap<Long, Fragment> fragments = new HashMap<>();
    private final HashMap<FragmentViewHolder, Long> boundIds = new HashMap<>();

    public FragmentStateAdapter(FragmentActivity fragmentActivity) {
        fragmentManager = fragmentActivity.getSupportFragmentManager();
    }

    public abstract Fragment createFragment(int position);

    @Override
    public final FragmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return FragmentViewHolder.create(parent);
    }

    @Override
    public final void onBindViewHolder(FragmentViewHolder holder, int position) {
        long id = getItemId(position);
        boundIds.put(holder, id);
        Fragment fragment = fragments.get(id);
        if (fragment == null) {
            fragment = createFragment(position);
            fragments.put(id, fragment);
        }
        if (!fragment.isAdded()) {
            // Fragments added here may go on to RESUMED, whereas the library holds every page but
            // the current one at STARTED.
            fragmentManager.beginTransaction().add(holder.getContainer().getId(), fragment, "f" + id).commitNow();
        }
    }

    @Override
    public final void onViewRecycled(FragmentViewHolder holder) {
        // No state is saved, so binding this page again calls createFragment afresh; the library
        // restores the saved state of pages still in the adapter.
        Long id = boundIds.remove(holder);
        Fragment fragment = id == null ? null : fragments.remove(id);
        if (fragment != null && fragment.isAdded()) fragmentManager.beginTransaction().remove(fragment).commitNow();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
