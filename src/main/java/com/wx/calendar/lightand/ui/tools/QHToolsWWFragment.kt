/*
 * Fragment that uses a raw integer layout id, pads its top bar below the status bar when views are
 * built, and loads no data.
 */
package com.wx.calendar.lightand.ui.tools

import android.widget.RelativeLayout
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.ui.base.BaseWWFragment
import com.wx.calendar.lightand.util.StatusBarUtil

class QHToolsWWFragment : BaseWWFragment() {
    override fun setLayoutResId(): Int {
        return 2131492962
    }

    override fun initView() {
        // The padding targets the rl_calendar_top bar, so that bar must exist in the inflated
        // layout.
        StatusBarUtil.setPaddingSmart(requireActivity(), requireView().findViewById<RelativeLayout>(R.id.rl_calendar_top))
    }

    override fun initData() {

    }
}
