/*
 * An activity that only shows the qh_activity_manage_w layout; its view and data setup hooks do
 * nothing.
 */
package com.wx.calendar.lightand.ui

import android.os.Bundle
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.ui.base.BaseWWActivity

class QHManageSpaceWWActivity : BaseWWActivity() {
    override fun setLayoutId(): Int {
        return R.layout.qh_activity_manage_w

    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initData() {
    }
}
