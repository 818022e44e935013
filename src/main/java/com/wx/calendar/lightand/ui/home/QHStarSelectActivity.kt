/*
 * Shows the items from StarTools.getList() in a three-column vertical grid under a back button.
 * Tapping an item saves a choice through MmkvTUtil under "star_position", refreshes the grid and
 * closes the screen.
 */
package com.wx.calendar.lightand.ui.home

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.adapter.QHStarSelectAdapter
import com.wx.calendar.lightand.ui.base.BaseWWActivity
import com.wx.calendar.lightand.util.MmkvTUtil
import com.wx.calendar.lightand.util.StarTools
import com.wx.calendar.lightand.util.StatusBarUtil

class QHStarSelectActivity: BaseWWActivity() {
    override fun setLayoutId(): Int {
        return 2131492963
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this@QHStarSelectActivity, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this@QHStarSelectActivity, true)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        val adapter=QHStarSelectAdapter()
        // The saved value is one-based: tapping the first cell (position 0) stores 1, and the
        // fifth cell stores 5. The lambda's adapter parameter shadows the local adapter of the
        // same name.
        adapter.setOnItemClickListener { adapter, view, position ->
            MmkvTUtil.set("star_position",position+1)
            adapter.notifyDataSetChanged()
            finish()
        }
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager=GridLayoutManager(this,3,RecyclerView.VERTICAL,false)
        findViewById<RecyclerView>(R.id.recyclerView).adapter=adapter
        adapter.setNewInstance(StarTools.getList())
    }
}
