/*
 * Supplies pages from a fixed fragment list to a FragmentPagerAdapter: the page count is the list
 * size, and each position returns the fragment at that index.
 */
package com.wx.calendar.lightand.ui.calculator

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import android.content.Context
import androidx.fragment.app.Fragment

class MyAdapter(var mContext: Context, fm: FragmentManager, var fragments: List<Fragment> ) : FragmentPagerAdapter(fm) {
    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]
}
