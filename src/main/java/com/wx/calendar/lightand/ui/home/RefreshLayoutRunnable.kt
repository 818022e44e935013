/*
 * A Runnable that casts the given layout to SmartRefreshLayout and ends its refresh when run.
 */
package com.wx.calendar.lightand.ui.home

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout

class RefreshLayoutRunnable(private val refreshLayout: RefreshLayout?) : Runnable {
    override fun run() {
        (refreshLayout as SmartRefreshLayout).finishRefresh()
    }

}
