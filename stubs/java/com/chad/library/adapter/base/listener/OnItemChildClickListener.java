// Stand-in for BRVAH 3.x com.chad.library.adapter.base.listener.OnItemChildClickListener (not served on Maven Central): a tap on a child view registered with addChildClickViewIds, with the item's position in data.
package com.chad.library.adapter.base.listener;

import android.view.View;
import com.chad.library.adapter.base.BaseQuickAdapter;

public interface OnItemChildClickListener {
    void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
