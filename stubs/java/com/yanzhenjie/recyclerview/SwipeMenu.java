// Stand-in for yanzhenjie SwipeRecyclerView 1.x com.yanzhenjie.recyclerview.SwipeMenu (not served on Maven Central): the items of one side's menu of a row.
package com.yanzhenjie.recyclerview;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    private final List<SwipeMenuItem> items = new ArrayList<>();

    SwipeMenu() {
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
