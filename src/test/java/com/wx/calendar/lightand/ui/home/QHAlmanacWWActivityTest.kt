/*
 * Follows the path from the calendar tab to the almanac screen and on to one hour's detail. A day
 * is chosen by selecting 2024-02-10 on the QHCalendarView and clicking its day cell, then
 * tv_lunarDay_more starts the almanac. Each later screen is built from the intent Robolectric
 * recorded on the one before, and idle() lets each screen's posted work run before its lists are
 * read.
 */
package com.wx.calendar.lightand.ui.home

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.calcore.weiget.QHCalendarView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class QHAlmanacWWActivityTest {
    @After
    fun tearDown() = stopKoin()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun calendarTabOpensTheSelectedDaysAlmanacWhoseHoursOpenTheirDetail() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = QHCalendarWWFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        val calendarView = fragment.requireView().findViewById<QHCalendarView>(R.id.calendarView)
        // Month 2 here is February, as the 2024.2 header checked below confirms.
        calendarView.selectDate(2024, 2, 10)
        idle()
        // The click goes to the day cell of the month view now current in the pager.
        calendarView.pagerAdapter.monthViews.get(calendarView.currentItem).findDayView(10)!!.performClick()
        fragment.requireView().findViewById<View>(R.id.tv_lunarDay_more).performClick()

        val almanac = Robolectric.buildActivity(QHAlmanacWWActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        idle()
        // The first card of rv_day is the chosen day.
        val card = almanac.findViewById<RecyclerView>(R.id.rv_day).getChildAt(0)
        fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()
        assertEquals("2024.2 10 周六", text(card, R.id.tv_year_month) + " " + text(card, R.id.tv_label) + " " + text(card, R.id.tv_week))
        assertEquals("值神: 金匮  十二神: 满日", text(card, R.id.tv_shensha))
        assertEquals("星宿: 氐土貉宿星", text(card, R.id.tv_xiu))
        assertEquals("宜  祭祀 祈福 嫁娶 开市 交易 纳财 立券 开仓 造仓 出货财", text(almanac.window.decorView, R.id.tv_yi))

        val hours = almanac.findViewById<RecyclerView>(R.id.rcv_hour)
        // Row 0 of the hour list is the 甲子 hour, read as its gan, time and result fields joined by
        // spaces.
        assertEquals("甲 子 凶", (0..2).joinToString(" ") { text(hours.getChildAt(0), intArrayOf(R.id.tv_gan, R.id.tv_time, R.id.tv_result)[it]) })
        // Clicking the sixth hour opens the detail, which lists all 12 hours starting at 甲子时.
        hours.getChildAt(5).performClick()
        val detail = Robolectric.buildActivity(QHHourYJDetailWWActivity::class.java, shadowOf(almanac).nextStartedActivity).setup().get()
        idle()
        val rows = detail.findViewById<RecyclerView>(R.id.rcv_hour)
        assertEquals(12, rows.adapter!!.itemCount)
        assertEquals("甲子时", text(rows.getChildAt(0), R.id.tv_time))
    }
}
