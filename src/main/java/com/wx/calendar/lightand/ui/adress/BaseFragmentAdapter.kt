/*
 * Supplies a ViewPager2 with a fixed list of fragments, returning each by position. The
 * four-argument constructor first builds the adapter with an empty list, then setFragments removes
 * the fragments held so far through the given FragmentManager, runs that removal at once, installs
 * the new list and notifies the adapter.
 */
package com.wx.calendar.lightand.ui.adress


import android.annotation.SuppressLint

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager2.adapter.FragmentStateAdapter

class BaseFragmentAdapter(
    ac: FragmentActivity,
    fm: FragmentManager,
    private var fragmentList: List<Fragment>
) : FragmentStateAdapter(ac) {

  private var mTitles: List<String>? = null


  constructor(
      ac: FragmentActivity,
      fm: FragmentManager,
      fragmentList: List<Fragment>,
      mTitles: List<String>
  ) : this(ac, fm, ArrayList<Fragment>()) {
    this.mTitles = mTitles
    setFragments(fm, fragmentList, mTitles)
  }

  @SuppressLint("CommitTransaction")
  private fun setFragments(
      fm: FragmentManager,
      fragmentList: List<Fragment>,
      mTitles: List<String>
  ) {
    this.mTitles = mTitles
    // removes the previously shown fragments before swapping in the new list
    val ft: FragmentTransaction = fm.beginTransaction()
    // Called from the secondary constructor, this.fragmentList is still the empty ArrayList, so no
    // fragment is removed there.
    for (f in this.fragmentList) {
      ft.remove(f)
    }
    ft.commitAllowingStateLoss()
    // Runs the removal synchronously, so it completes before the new list is installed and
    // notifyDataSetChanged asks for fragments again.
    fm.executePendingTransactions()
    this.fragmentList = fragmentList
    notifyDataSetChanged()
  }

  override fun getItemCount(): Int {
    return fragmentList.size
  }

  override fun createFragment(i: Int): Fragment {
    // Hands back the stored instance at that position rather than creating a new fragment.
    return fragmentList[i]
  }

}
