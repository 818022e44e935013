// Stand-in for androidx.recyclerview.widget.DefaultItemAnimator (AndroidX is not served on Maven Central): keeps its durations; the RecyclerView stand-in does not animate item changes.
package androidx.recyclerview.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
