/*
 * Robolectric tests of QHDetailWWActivity, which `open` starts with a "type" extra (1 matches each
 * day's 宜 words, 2 its 忌 words) and the content "嫁娶". `expected` works out the answer on its own
 * from LunarDate for today and the next 90 days. `listed` formats the adapter's dates the same
 * way, so whole lists compare as yyyy-MM-dd strings. The global Koin context is stopped after each
 * test, so the next activity does not meet one left running.
 */
package com.wx.calendar.lightand.ui.home

import app.calendar.lunar.LunarDate
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.adapter.QHYJAdapter
import com.wx.calendar.lightand.calcore.weiget.QHGregorianLunarCalendarView
import com.wx.calendar.lightand.dialog.QHCalendarSelectDialog
import com.wx.calendar.lightand.util.DateUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class QHDetailWWActivityTest {
    @After
    fun tearDown() = stopKoin()

    /**
     * Runs the work queued on the paused main looper, so whatever a click posts has happened
     * before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(type: Int) = Robolectric.buildActivity(
        QHDetailWWActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), QHDetailWWActivity::class.java).putExtra("type", type).putExtra("content", "嫁娶")
    ).setup().get()

    /**
     * Today shifted by offset days, keeping the current time of day; day(0) is today and day(90)
     * is the last day the page offers.
     */
    private fun day(offset: Int): Date = Calendar.getInstance().apply { add(Calendar.DATE, offset) }.time

    private fun QHDetailWWActivity.listed() =
        (findViewById<RecyclerView>(R.id.rl_day).adapter as QHYJAdapter).data.map { DateUtil.toLocaleString(it, "yyyy-MM-dd") }

    /**
     * 0..90 is inclusive, so 91 days are checked, the span from today to the page's default end of
     * day(90).
     */
    private fun expected(words: (LunarDate) -> List<String>, weekendOnly: Boolean = false) = (0..90).map { day(it) }
        .filter { words(LunarDate(it)).contains("嫁娶") }
        .filter { !weekendOnly || Calendar.getInstance().apply { time = it }.get(Calendar.DAY_OF_WEEK) in listOf(Calendar.SATURDAY, Calendar.SUNDAY) }
        .map { DateUtil.toLocaleString(it, "yyyy-MM-dd") }

    @Test
    fun listsTheNext90DaysWhose宜Or忌HasTheWordAndOnlyWeekendsWhenSwitched() {
        val activity = open(1)
        assertEquals("择日：宜嫁娶", activity.findViewById<TextView>(R.id.tv_yj_title).text.toString())
        assertEquals(expected({ it.yi() }), activity.listed())
        // Per the test name, this switch limits the list to Saturdays and Sundays.
        activity.findViewById<View>(R.id.s_v).performClick()
        idle()
        assertEquals(expected({ it.yi() }, true), activity.listed())
        assertEquals(expected({ it.ji() }), open(2).listed())
    }

    @Test
    fun pickersKeepTheRangeTo90Days() {
        val activity = open(1)
        val end = DateUtil.toLocaleString(day(90), "yyyy-MM-dd")
        val endText = activity.findViewById<TextView>(R.id.tv_end_time)
        assertEquals(end, endText.text.toString())
        activity.findViewById<View>(R.id.ll_end_time).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as QHCalendarSelectDialog
        val wheels = dialog.findViewById<QHGregorianLunarCalendarView>(R.id.calendarView)
        // Reads the first three wheels as year, month and day and pads each to two digits, so this
        // shows the dialog opens on the current end date.
        assertEquals(end, (0..2).joinToString("-") { "%02d".format((wheels.getChildAt(it) as NumberPicker).value) })

        val late = Calendar.getInstance().apply { time = day(91) }
        // Calendar.MONTH counts from 0, so one is added because the listener takes 1-based months;
        // day 91 is one past the limit.
        dialog.listener!!.toDate(late.get(Calendar.YEAR), late.get(Calendar.MONTH) + 1, late.get(Calendar.DAY_OF_MONTH))
        assertEquals("抱歉，只能查询90天之内的信息，请重新选择", ShadowToast.getTextOfLatestToast())
        assertEquals(end, endText.text.toString())

        // A start past the end moves the end to 90 days after it.
        activity.findViewById<View>(R.id.ll_start_time).performClick()
        idle()
        val start = Calendar.getInstance().apply { time = day(100) }
        (ShadowDialog.getLatestDialog() as QHCalendarSelectDialog).listener!!
            .toDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH) + 1, start.get(Calendar.DAY_OF_MONTH))
        // A start of day 100 is later than the end, so the end becomes 100 + 90 = day 190.
        assertEquals(DateUtil.toLocaleString(day(190), "yyyy-MM-dd"), endText.text.toString())
    }
}
