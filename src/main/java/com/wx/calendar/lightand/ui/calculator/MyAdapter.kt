package com.wx.calendar.lightand.ui.calculator

import OooO0o0.OooOOO.OooO00o.Oooo0
import OooO0o0.OooOOO.OooO00o.o00Oo0
import android.content.Context
import androidx.fragment.app.Fragment

/**
 * A pager adapter that serves the given fragments by index, so the page count is the list size.
 */
class MyAdapter(var mContext: Context, fm: Oooo0, var fragments: List<Fragment> ) : o00Oo0(fm) {
    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]
}
