// Stand-in for yanzhenjie SwipeRecyclerView 1.x com.yanzhenjie.recyclerview.OnItemMenuClickListener (not served on Maven Central): a tap on a swipe menu item of the row at adapterPosition.
package com.yanzhenjie.recyclerview;

public interface OnItemMenuClickListener {
    void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition);
}
