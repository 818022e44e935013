/*
 * Builds the almanac screen for one date. initView() wires the back button, and initData() turns
 * the date extra into a LunarDate. That LunarDate feeds three parts: a one-item card list, the 宜
 * and 忌 lines, and a grid of hours.
 */
package com.wx.calendar.lightand.ui.home

import app.calendar.lunar.LunarDate
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.adapter.QHHourAdapter
import com.wx.calendar.lightand.adapter.QHYJAdapter
import com.wx.calendar.lightand.ui.base.BaseWWActivity
import com.wx.calendar.lightand.util.DateUtil
import com.wx.calendar.lightand.util.StatusBarUtil
import java.util.Date

/**
 * The almanac of the day the calendar tab selected (extra "date", e.g. "2024-2-10"; today without
 * it): its card as the day finder prints it, its 宜 and 忌, and its twelve 时辰, a tap on which
 * opens their 宜忌 detail.
 */
class QHAlmanacWWActivity : BaseWWActivity() {

    override fun setLayoutId(): Int = R.layout.qh_activity_almanac

    override fun initView(bundle: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this, true)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initData() {
        // When DateUtil yields null, the screen uses the current day instead.
        val date = DateUtil.strToDate(intent.getStringExtra("date"), "yyyy-MM-dd") ?: Date()
        val lunar = LunarDate(date)
        val dayAdapter = QHYJAdapter()
        findViewById<RecyclerView>(R.id.rv_day).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_day).adapter = dayAdapter
        // The card adapter takes a list, so the single date is wrapped in one.
        dayAdapter.setNewInstance(arrayListOf(date))
        // Each label is followed by two spaces, and its items are joined by single spaces.
        findViewById<TextView>(R.id.tv_yi).text = "宜  " + lunar.yi().joinToString(" ")
        findViewById<TextView>(R.id.tv_ji).text = "忌  " + lunar.ji().joinToString(" ")

        val hours = lunar.hours()
        val hourAdapter = QHHourAdapter()
        // With six columns, twelve 时辰 fill two rows.
        findViewById<RecyclerView>(R.id.rcv_hour).layoutManager = GridLayoutManager(this, 6)
        findViewById<RecyclerView>(R.id.rcv_hour).adapter = hourAdapter
        hourAdapter.setNewInstance(hours)
        // The click ignores the position. Any cell opens the detail screen with the whole hours
        // list, the same list the grid shows.
        hourAdapter.setOnItemClickListener { _, _, _ -> QHHourYJDetailWWActivity.actionStart(this, hours) }
    }
}
