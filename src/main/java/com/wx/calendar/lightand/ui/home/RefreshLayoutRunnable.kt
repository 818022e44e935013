package com.wx.calendar.lightand.ui.home

import OooO0Oo.OooOOO0.OooO00o.OooO00o.OooO0O0.OooOOO_2

import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * The cast throws if refreshLayout is null or is not a SmartRefreshLayout.
 */
class RefreshLayoutRunnable(private val refreshLayout: OooOOO_2?) : Runnable {
    override fun run() {
        (refreshLayout as SmartRefreshLayout).OooOO0O()
    }

}
