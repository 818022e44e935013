/*
 * Hosts the calendar tab fragment and checks its header, the selected day's lunar text, the lunar
 * date picker and the today-in-history list. rule provides a server whose data directory holds
 * history.json keyed by MM-dd. One test reads that file to build its expectation, and the other
 * overwrites it before start() so the fragment loads the written events. List checks wait with
 * idleUntil on the child count rather than a single idle().
 */
package com.wx.calendar.lightand.ui.home

import com.google.gson.JsonParser
import com.wx.calendar.lightand.StandInServerRule
import com.wx.calendar.lightand.idleUntil
import app.calendar.lunar.LunarDate
import android.os.Looper
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.calcore.weiget.QHCalendarView
import com.wx.calendar.lightand.calcore.weiget.QHGregorianLunarCalendarView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.AppRun
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class QHCalendarWWFragmentTest {
    @get:Rule
    val rule = StandInServerRule()
    /**
     * Built with the test instance and added by start(), so each test has exactly one fragment.
     */
    private val fragment = QHCalendarWWFragment()

    @After
    fun tearDown() = stopKoin()

    private fun start(): View {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        return fragment.requireView()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsTodayThenATappedDayThenALunarPick() {
        val root = start()
        // The header and lunar day are compared with now, so this part holds on any run date.
        val now = Calendar.getInstance()
        val today = LunarDate(now.time)
        assertEquals("${now.get(Calendar.YEAR)}年${now.get(Calendar.MONTH) + 1}月", root.text(R.id.tv_title))
        // The expected text is LunarDate's month name, then 月, then its day name.
        assertEquals(today.monthName() + "月" + today.dayName(), root.text(R.id.tv_lunarDay))

        // Page to February 2024 and tap its 10th.
        val calendarView = root.findViewById<QHCalendarView>(R.id.calendarView)
        calendarView.selectDate(2024, 2, 10)
        idle()
        calendarView.pagerAdapter.monthViews.get(calendarView.currentItem).findDayView(10)!!.performClick()
        idle()
        assertEquals("2024年2月", root.text(R.id.tv_title))
        // 2024-02-10 is the first day of the lunar year, so the lunar text reads 正月初一.
        assertEquals("正月初一", root.text(R.id.tv_lunarDay))
        assertEquals("甲辰年 丙寅月 甲辰日 星期六", root.text(R.id.tv_attributes))
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.iv_today).visibility)

        // The title's picker opens on that day; in lunar mode pick 2023 闰二月十五.
        root.findViewById<View>(R.id.tv_title).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        // tv_lunar switches the wheels to lunar values, which open at 2024 一月 初一, the chosen day.
        dialog.findViewById<View>(R.id.tv_lunar).performClick()
        val wheels = dialog.findViewById<QHGregorianLunarCalendarView>(R.id.calendarView)
        val (year, month, day) = (0..2).map { wheels.getChildAt(it) as NumberPicker }
        assertEquals("2024 一月 初一", "${year.value} ${month.displayedValues[month.value - 1]} ${day.displayedValues[day.value - 1]}")
        year.value = 2023
        // Setting value in code does not call the picker's listener, so onValueChange is called by
        // hand after each wheel change.
        wheels.onValueChange(year, 2024, 2023)
        month.value = 3
        wheels.onValueChange(month, 1, 3)
        // Lunar 2023 has a leap second month, so the third month entry is 闰二月.
        assertEquals("闰二月", month.displayedValues[2])
        day.value = 15
        dialog.findViewById<View>(R.id.tv_sure).performClick()
        idle()
        // Lunar 2023 闰二月十五 falls on 5 April 2023, so the header turns to April.
        assertEquals("2023年4月", root.text(R.id.tv_title))
        assertEquals("闰二月十五", root.text(R.id.tv_lunarDay))

        // iv_today brings the view back to the current day.
        root.findViewById<View>(R.id.iv_today).performClick()
        idle()
        assertEquals(today.monthName() + "月" + today.dayName(), root.text(R.id.tv_lunarDay))
    }

    @Test
    fun historyListsTheEventsStoredForToday() {
        // The expected rows come from the same file the server serves, under today's MM-dd key.
        val stored = JsonParser.parseString(File(rule.server.dataDir(), "history.json").readText())
            .asJsonObject[SimpleDateFormat("MM-dd").format(Date())].asJsonArray.map { it.asJsonObject }
        val list = start().findViewById<RecyclerView>(R.id.tv_today_history_recycler)
        idleUntil { list.childCount > 0 }
        // Each row must read the year, then 年, a space and the title, in file order.
        assertEquals(stored.map { it["year"].asString + "年 " + it["title"].asString },
            (0 until list.childCount).map { list.getChildAt(it).run { text(R.id.tv_history_time) + " " + text(R.id.tv_history_content) } })
    }

    @Test
    fun historyArrowsTurnThePagesOnTap() {
        // $events uses the list's toString, which wraps the nine JSON objects in brackets with ",
        // " between them and so forms a JSON array.
        val events = (1..9).map { """{"year":"190$it","title":"事件$it"}""" }
        File(rule.server.dataDir(), "history.json").writeText("""{"${SimpleDateFormat("MM-dd").format(Date())}":$events}""")
        val root = start()
        val list = root.findViewById<RecyclerView>(R.id.tv_today_history_recycler)
        idleUntil { list.childCount == 9 }
        // Counts as shown only rows whose left edge lies inside the list's width, so rows paged
        // off to either side are left out.
        fun shown() = (0 until list.childCount).map { list.getChildAt(it) }
            .filter { it.left >= 0 && it.left < list.width }.map { it.text(R.id.tv_history_content) }
        // Taps go through the window as the start command delivers them; the after arrow is rotated.
        AppRun.tap(root.findViewById(R.id.tv_today_history_date_after), false)
        idle()
        // One tap on the after arrow shows only events 8 and 9, and the before arrow brings back 1
        // to 7.
        assertEquals(listOf("事件8", "事件9"), shown())
        AppRun.tap(root.findViewById(R.id.tv_today_history_date_before), false)
        idle()
        assertEquals((1..7).map { "事件$it" }, shown())
    }
}
