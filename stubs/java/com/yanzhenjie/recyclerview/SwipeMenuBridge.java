// Stand-in for yanzhenjie SwipeRecyclerView 1.x com.yanzhenjie.recyclerview.SwipeMenuBridge (not served on Maven Central): the row whose menu item was tapped, which it can close.
package com.yanzhenjie.recyclerview;

public class SwipeMenuBridge {
    private final SwipeMenuLayout layout;

    SwipeMenuBridge(SwipeMenuLayout layout) {
        this.layout = layout;
    }

    public void closeMenu() {
        layout.smoothCloseMenu();
    }
}
