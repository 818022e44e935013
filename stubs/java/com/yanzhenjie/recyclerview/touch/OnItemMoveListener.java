// Stand-in for yanzhenjie SwipeRecyclerView 1.x com.yanzhenjie.recyclerview.touch.OnItemMoveListener (not served on Maven Central): a dragged row passes over another (true: the move was made), or is swiped away.
package com.yanzhenjie.recyclerview.touch;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemMoveListener {
    boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder);

    void onItemDismiss(RecyclerView.ViewHolder srcHolder);
}
