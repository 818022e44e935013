// Stand-in for yanzhenjie SwipeRecyclerView 1.x com.yanzhenjie.recyclerview.SwipeMenuCreator (not served on Maven Central): fills a row's left and right menus when the row is bound.
package com.yanzhenjie.recyclerview;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position);
}
