/*
 * Shows a screen listing the days in a date range whose lunar-calendar 宜 or 忌 entries contain a
 * given term, chosen by the "type" and "content" intent extras. initView reads the extras, sets
 * the range to today through 90 days later, then calls initTime to display it and search to fill
 * the adapter. Two picker dialogs change the start or the end, and each accepted choice runs the
 * same initTime-then-search pair. A switch narrows the results to weekend days. startDate and
 * endDate are the shared state every step reads, so both must be set before initTime or search
 * runs.
 */
package com.wx.calendar.lightand.ui.home

import app.calendar.lunar.LunarDate
import app.calendar.lunar.SolarDate
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.adapter.QHYJAdapter
import com.wx.calendar.lightand.dialog.QHCalendarSelectDialog
import com.wx.calendar.lightand.ui.base.BaseWWActivity
import com.wx.calendar.lightand.util.DateUtil
import com.wx.calendar.lightand.util.DateUtils
import com.wx.calendar.lightand.util.RxUtils
import com.wx.calendar.lightand.util.StatusBarUtil
import com.wx.calendar.lightand.util.ToastUtils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class QHDetailWWActivity : BaseWWActivity() {

    /**
     * Range bounds; initTime dereferences both with !!, so they must be non-null from initView
     * onward.
     */
    private var startDate: Date? = null
    private var endDate: Date? = null
    /**
     * A value of 1 makes search and the title use the 宜 list; any other value uses 忌. Read from
     * the "type" extra, defaulting to 1.
     */
    var type: Int = 1
    /**
     * Term searched for in each day's 宜 or 忌 entries, read from the "content" extra.
     */
    var content: String? = null

    //日期选择

    // 选择开始时间
    private var startYear = 2021
    /**
     * Both dialogs open at these fields; initTime sets them to the chosen range.
     */
    private var startMonth = 5
    private var startDay = 20

    // 选择结束时间
    private var endYear = 2021
    private var endMonth = 8
    private var endDay = 20

    /**
     * Each open of a picker builds a new dialog and replaces the reference held here.
     */
    private var calendarTSelectDialog: QHCalendarSelectDialog? = null
    private var calendarTSelectDialog2: QHCalendarSelectDialog? = null
    var adapter: QHYJAdapter? = null
    /**
     * Holds the list from the last search, the same instance handed to the adapter.
     */
    var dayList: List<Date>? = null
    /**
     * Driven by the switch in initView; search reads it to keep only weekend days.
     */
    var isShowWeekend = false

    private fun showDialogStart() {

        calendarTSelectDialog = QHCalendarSelectDialog(this, startYear, startMonth, startDay)
        calendarTSelectDialog?.setOnSelectButtonListener(object :
            QHCalendarSelectDialog.OnSelectButtonListener {
            override fun toDay() {
                // Date() keeps the current time of day, unlike the end picker's "today", which is
                // parsed back to midnight.
                startDate = Date()
                val endDateDayInt = DateUtils.getDayInt(endDate)
                val startDateDayInt = DateUtils.getDayInt(startDate)
                // The old end is kept unless it falls more than 90 days after the new start or
                // before it; then it becomes start plus 90 days. For example, a start of Mar 1
                // with an end of Jul 1 (122 days apart) moves the end to May 30.
                if (endDateDayInt - startDateDayInt > 90 || endDateDayInt < startDateDayInt) {
                    val calendar: Calendar = Calendar.getInstance()
                    calendar.time = startDate
                    calendar.add(Calendar.DATE, 90)
                    endDate = calendar.time
                }
                initTime()
                search()
            }

            override fun toDate(year: Int, month: Int, dayOfMonth: Int) {
                // The picked date is rebuilt as a string and parsed, so startDate lands at the
                // start of that day.
                startDate = DateUtil.strToDate("$year-$month-$dayOfMonth", "yyyy-MM-dd")
                val endDateDayInt = DateUtils.getDayInt(endDate)
                val startDateDayInt = DateUtils.getDayInt(startDate)
                if (endDateDayInt - startDateDayInt > 90 || endDateDayInt < startDateDayInt) {
                    val calendar: Calendar = Calendar.getInstance()
                    calendar.time = startDate
                    calendar.add(Calendar.DATE, 90)
                    endDate = calendar.time
                }
                initTime()
                search()
            }
        })
        calendarTSelectDialog?.setOnDismissListener(DialogStartDismissListener)
        calendarTSelectDialog?.show()

    }

    private fun showDialogEnd() {

        calendarTSelectDialog2 = QHCalendarSelectDialog(this, endYear, endMonth, endDay)
        calendarTSelectDialog2?.setOnSelectButtonListener(object :
            QHCalendarSelectDialog.OnSelectButtonListener {
            override fun toDay() {
                // today's date without the time of day
                val today = SimpleDateFormat("yyyy-MM-dd")
                    .parse(DateUtil.toLocaleString(Date(), "yyyy-MM-dd"))
                // A refused choice shows a toast and returns before endDate, initTime or search
                // are touched, so the old range stays in place.
                val intervalDays = DateUtil.getIntervalDaysByDate(startDate, today)
                if (intervalDays > 90) {
                    ToastUtils.showLong("抱歉，只能查询90天之内的信息，请重新选择")
                    return
                }
                if (intervalDays < 0) {
                    ToastUtils.showLong("结束时间不能在开始时间之前，请重新选择")
                    return
                }
                endDate = today
                initTime()
                search()
            }

            override fun toDate(year: Int, month: Int, dayOfMonth: Int) {
                // This uses the same 90-day limit as the start picker, but here a choice that
                // breaks it is refused rather than adjusted.
                val intervalDays =
                    DateUtil.getIntervalDaysByDate(
                        startDate,
                        DateUtil.strToDate("$year-$month-$dayOfMonth", "yyyy-MM-dd")
                    )
                if (intervalDays > 90) {
                    ToastUtils.showLong("抱歉，只能查询90天之内的信息，请重新选择")
                    return
                }
                //判断结束时间不能在开始时间之前
                if (DateUtil.strToDate("$year-$month-$dayOfMonth", "yyyy-MM-dd")!!
                        .time < startDate!!.time
                ) {
                    ToastUtils.showLong("结束时间不能在开始时间之前，请重新选择")
                    return
                }
                endDate = DateUtil.strToDate("$year-$month-$dayOfMonth", "yyyy-MM-dd")
                initTime()
                search()
            }
        })
        calendarTSelectDialog2?.setOnDismissListener(DialogEndDismissListener)
        calendarTSelectDialog2?.show()
    }

    /** Shows the chosen start and end dates, and opens both pickers at them next time. */
    private fun initTime() {
        findViewById<TextView>(R.id.tv_start_time).text = DateUtil.toLocaleString(startDate!!, "yyyy-MM-dd")
        findViewById<TextView>(R.id.tv_end_time).text = DateUtil.toLocaleString(endDate!!, "yyyy-MM-dd")
        // Calendar.MONTH is zero-based, so June comes back as 5 and is stored as 6; the dialogs
        // are built from these one-based fields.
        val calendar: Calendar = Calendar.getInstance()
        calendar.time = startDate
        startYear = calendar.get(Calendar.YEAR)
        startMonth = calendar.get(Calendar.MONTH) + 1
        startDay = calendar.get(Calendar.DAY_OF_MONTH)
        calendar.time = endDate
        endYear = calendar.get(Calendar.YEAR)
        endMonth = calendar.get(Calendar.MONTH) + 1
        endDay = calendar.get(Calendar.DAY_OF_MONTH)
    }

    /** Lists the days from start to end whose 宜 (type 1) or 忌 holds content; with the switch on, only Saturdays and Sundays. */
    private fun search() {
        // A fresh list is built on each call, and then it replaces both dayList and the adapter
        // data.
        val days = ArrayList<Date>()
        val calendar: Calendar = Calendar.getInstance()
        calendar.time = startDate
        // Steps one whole day at a time from startDate's time of day, and stops once the interval
        // from the current day to endDate becomes negative.
        while (DateUtil.getIntervalDaysByDate(calendar.time, endDate) >= 0) {
            val lunar = LunarDate(calendar.time)
            val weekday = SolarDate(calendar.time).weekdayIndex()
            if ((if (type == 1) lunar.yi() else lunar.ji()).contains(content)
                && (!isShowWeekend || weekday == 0 || weekday == 6)
            ) {
                days.add(calendar.time)
            }
            calendar.add(Calendar.DATE, 1)
        }
        dayList = days
        // setNewInstance swaps the adapter's data for this list, so an empty range shows an empty
        // list.
        adapter?.setNewInstance(days)
    }

    override fun initData() {

    }

    override fun setLayoutId(): Int {
        return 2131492909
    }

    override fun initView(savedInstanceState: Bundle?) {
        // With no extra, type falls back to 1 and content stays null.
        type = intent.getIntExtra("type", 1)
        content = intent.getStringExtra("content")
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this, true)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        // Appends to whatever the layout put in the title, e.g. its text + "宜" + content. This
        // line runs only once, in initView; a second call would append again.
        findViewById<TextView>(R.id.tv_yj_title).text =
            findViewById<TextView>(R.id.tv_yj_title).text
                .toString() + (if (type == 1) "宜" else "忌") + content


        adapter = QHYJAdapter()
        findViewById<RecyclerView>(R.id.rl_day).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rl_day).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.rl_day).adapter = adapter
        // The first range is today through 90 days later, the widest span the end picker accepts.
        startDate = Date()
        val calendar: Calendar = Calendar.getInstance()
        calendar.time = startDate
        calendar.add(Calendar.DATE, 90)
        endDate = calendar.time
        initTime()
        search()



        //开始时间选择
        RxUtils.doubleClick(findViewById<LinearLayout>(R.id.ll_start_time), object : RxUtils.OnEvent {
            // Opens the start picker at the date last stored by initTime.
            override fun onEventClick() {
                showDialogStart()
            }
        })

        RxUtils.doubleClick(findViewById<LinearLayout>(R.id.ll_end_time), object : RxUtils.OnEvent {
            override fun onEventClick() {
                showDialogEnd()
            }
        })

        // Starts unchecked to match isShowWeekend's initial false.
        findViewById<Switch>(R.id.s_v).isChecked = false
        findViewById<Switch>(R.id.s_v).setSwitchTextAppearance(
            this,
            2131821272
        )
        // Toggling changes only the text appearance and the weekend filter. The date range stays
        // the same, and search reruns over it.
        findViewById<Switch>(R.id.s_v).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                findViewById<Switch>(R.id.s_v).setSwitchTextAppearance(
                    this,
                    2131821273
                )
                isShowWeekend = true
                // Rewrites the same dates to the views before the list is rebuilt.
                initTime()
                search()
            } else {
                findViewById<Switch>(R.id.s_v).setSwitchTextAppearance(
                    this,
                    2131821272
                )
                isShowWeekend = false
                initTime()
                search()
            }
        }
    }

}
