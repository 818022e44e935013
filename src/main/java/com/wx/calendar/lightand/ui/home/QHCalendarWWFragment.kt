/*
 * Drives a calendar screen with a month pager, a header for the selected day, and a horizontally
 * paged list loaded for cDate's month and day. init wires everything once. Every selection path
 * (tap, swipe, today button, picker dialog) ends in dealData, which stores the day in
 * mYear/mMonth/mDay, toggles the today button and refreshes the lunar text. A swipe picks a
 * default day by its direction through setDateDefault, unless isClickOrDialog is set. The title
 * click sets that flag and onDismiss clears it. cDate is read once at creation and is the
 * reference day for the today button, the history request and the header comparisons.
 */
package com.wx.calendar.lightand.ui.home

import app.calendar.lunar.LunarDate
import calendar.widget.core.base.month.adapter.CalendarPagerAdapter
import app.calendar.bean.DayInfo
import app.calendar.lunar.LunarUtil
import app.calendar.view.CalendarPageListener
import app.calendar.listener.PagerChangeListener
import app.calendar.listener.SingleChooseListener
import com.wx.calendar.lightand.view.horizontal.ScrollHelper
import core.util.CalendarUtil
import org.jetbrains.anko.startActivity

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.umeng.analytics.MobclickAgent
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.adapter.QHTodayHistoryAdapter
import com.wx.calendar.lightand.api.HXRetrofitClient
import com.wx.calendar.lightand.calcore.weiget.QHCalendarView
import com.wx.calendar.lightand.dialog.QHCalendarSelectDialog
import com.wx.calendar.lightand.ui.base.BaseWWFragment
import com.wx.calendar.lightand.ui.mine.QHProtectActivity
import app.calendar.chinese.ChineseCalendar
import com.wx.calendar.lightand.util.DateUtil
import com.wx.calendar.lightand.util.DateUtils
import com.wx.calendar.lightand.util.StatusBarUtil
import com.wx.calendar.lightand.view.horizontal.HorizontalPageLayoutManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import java.util.HashMap

/**
 * Registers itself as the dismiss listener of its own picker dialog in showDialog, so it can turn
 * swipe-driven selection back on.
 */
class QHCalendarWWFragment : BaseWWFragment(), DialogInterface.OnDismissListener {

    /**
     * Set by the first init call. initView and onHiddenChanged both call init, so this keeps
     * listeners and adapters from being created twice.
     */
    private var isInit = false

    /**
     * The day currently shown. Only dealData writes it; the dialog, the lunar text and the almanac
     * link read it.
     */
    private var mYear = 0
    private var mMonth = 0
    private var mDay = 0

    /**
     * Last pager position seen by the page listener. Because it starts at -1, the first reported
     * page counts as a forward move.
     */
    private var currentPosition = -1
    /**
     * True from a title click until the picker dialog is dismissed. While set, page changes only
     * update currentPosition and pick no default day.
     */
    private var isClickOrDialog = false

    private var calendarTSelectDialog: QHCalendarSelectDialog? = null

    /**
     * The today button is hidden only when year, month and day all match cDate. The same day
     * number in another month or year leaves it visible. The title is year, 年, month, 月, with no
     * zero padding.
     */
    private fun dealData(year: Int, month: Int, day: Int) {
        mYear = year
        mMonth = month
        mDay = day
        if (cDate!![0] == mYear) {
            if (cDate!![1] == mMonth) {
                if (cDate!![2] == mDay) {
                    requireView().findViewById<ImageView>(R.id.iv_today).visibility = View.GONE
                } else {
                    requireView().findViewById<ImageView>(R.id.iv_today).visibility = View.VISIBLE
                }
            } else {
                requireView().findViewById<ImageView>(R.id.iv_today).visibility = View.VISIBLE
            }
        } else {
            requireView().findViewById<ImageView>(R.id.iv_today).visibility = View.VISIBLE
        }

        if (requireView().findViewById<TextView>(R.id.tv_title) == null) {
            return
        }

        requireView().findViewById<TextView>(R.id.tv_title).text = "$year" + "年" + month + "月"

        // Lunar text is refreshed last, from the fields just assigned.
        getLunarDate()
    }


    /**
     * Reads mYear/mMonth/mDay, so it must run after dealData sets them. tv_lunarDay joins the
     * first two strings from getLunarDayText. tv_attributes shows the lunar year, month and day of
     * a LunarDate built by parsing the y-m-d string, followed by the weekday from DateUtils.
     */
    private fun getLunarDate() {
        val lunarDay = LunarUtil.getLunarDayText(mYear, mMonth, mDay)
        if (requireView().findViewById<TextView>(R.id.tv_lunarDay) == null) {
            return
        }

        requireView().findViewById<TextView>(R.id.tv_lunarDay).text = "${lunarDay[0]}${lunarDay[1]}"

        val lunarDate = LunarDate(DateUtil.strToDate("$mYear-$mMonth-$mDay", "yyyy-MM-dd"))
        requireView().findViewById<TextView>(R.id.tv_attributes).text =
            "${lunarDate.year()}年 ${lunarDate.month()}月 ${lunarDate.day()}日 ${DateUtils.getWeek(mYear, mMonth, mDay)}"


    }

    private var historyJob: Job? = null

    /**
     * Called by the base fragment. The request uses cDate's month and day, so its result does not
     * follow the selected day.
     */
    override fun initData() {
        loadTodayHistory()
    }

    /**
     * Created in init. A result that arrives while it is still null is dropped by the null-safe
     * call.
     */
    private var todayHistoryAdapter: QHTodayHistoryAdapter? = null
    private fun loadTodayHistory() {
        // The request runs on the main dispatcher in its own scope; the job is kept in historyJob and
        // cancelled in onDestroy.
        historyJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                val map = HashMap<String, Any>()
                map["appkey"] = "YOUR_APP_KEY"
                // Only month and day are sent, and both come from cDate rather than from the
                // selected date.
                map["month"] = cDate!![1]
                map["day"] = cDate!![2]
                val service = HXRetrofitClient(2).service
                val result = service.getTodayHistoryList(map)
                // Any msg other than the exact string ok leaves the current list untouched.
                if (result.msg != "ok") {
                    return@launch
                }
                todayHistoryAdapter?.setList(result.result)
            } catch (e: Exception) {
                // a failed request leaves the list as it is
            }
        }

    }

    /**
     * Pages the history RecyclerView. init attaches it to the view, and it reports page changes
     * into lastPosition.
     */
    private var scrollHelper = ScrollHelper()
    /**
     * Page index used by the before/after buttons. The page listener keeps it in step with swipes,
     * and the buttons clamp it.
     */
    private var lastPosition = 0

    @SuppressLint("SetTextI18n")
    private fun init() {
        if (isInit) {
            return
        }
        isInit = true

        StatusBarUtil.setPaddingSmart(
            requireActivity(),
            requireView().findViewById<RelativeLayout>(R.id.rl_calendar_top)
        )

        StatusBarUtil.darkMode(requireActivity(), true)

        requireView().findViewById<QHCalendarView>(R.id.calendarView).apply {
            // cachedDates holds cDate's year and month, and todayDate adds the day. The view
            // selects todayDate only if isValidDate accepts it; otherwise nothing starts selected.
            cachedDates = CalendarUtil.splitDate("${cDate!![0]}" + "." + "${cDate!![1]}")
            val todayDate =
                CalendarUtil.splitDate("${cDate!![0]}" + "." + "${cDate!![1]}" + "." + "${cDate!![2]}")
            config.selectedDate = if (isValidDate(todayDate)) todayDate else null

            // One page per month from minDate to maxDate inclusive. For example, a range from year
            // 2000 month 1 to year 2001 month 12 gives 1*12 + 11 + 1 = 24 pages.
            pageCount =
                (maxDate[0] - minDate[0]) * 12 + (maxDate[1] - minDate[1]) + 1

            val calendarAdapter = CalendarPagerAdapter(pageCount)
            pagerAdapter = calendarAdapter
            calendarAdapter.config = config
            calendarAdapter.selectedIndex = 0
            calendarAdapter.listener = null
            adapter = calendarAdapter

            // Page index of cDate's month counted from minDate. It is the start page scrolled to
            // below.
            unsetPosition = CalendarUtil.calculatePosition(
                cachedDates[0],
                cachedDates[1],
                minDate[0],
                minDate[1]
            )

            //单选
            if (config.mode == 0) {
                // In single mode, lastClickDay stores the page index and the day number of the
                // initial selection.
                config.selectedDate?.let { date ->
                    lastClickDay[0] =
                        CalendarUtil.calculatePosition(
                            date[0],
                            date[1],
                            minDate[0],
                            minDate[1],
                        )
                    lastClickDay[1] = date[2]
                }
            }

            //多选
            if (config.mode == 1) {
                multiKeys = hashSetOf()
                multiDates = SparseArray()
            }

            // Must run after unsetPosition and the adapter are set, since it scrolls the pager
            // to the computed month.
            setCurrentItem(unsetPosition, true)
            addOnPageChangeListener(CalendarPageListener(this))
        }

        //设置今日时间
        requireView().findViewById<TextView>(R.id.tv_today_history_date).text =
            "${cDate!![1]}月${cDate!![2]}日"

        //滑动日历变化监听
        requireView().findViewById<QHCalendarView>(R.id.calendarView)
            .setOnPagerChangeListener(object : PagerChangeListener {
                // Direction is judged against the previous position: lower is past, higher is
                // future, and an equal position picks nothing.
                override fun onPagerChanged(position: Int, date: IntArray) {
                    Log.e("position", position.toString())
                    if (isClickOrDialog) {
                        currentPosition = position
                        return
                    }
                    if (position < currentPosition) {
                        setDateDefault(date[0], date[1], "past")
                    } else if (position > currentPosition) {
                        setDateDefault(date[0], date[1], "future")
                    }
                    // Also recorded while the dialog is open, so after a dialog jump the next swipe
                    // direction is judged against the jumped-to page.
                    currentPosition = position
                }
            })

        requireView().findViewById<QHCalendarView>(R.id.calendarView)
            .setOnSingleChooseListener(object : SingleChooseListener {
                // Marks the tapped day in the view, then updates the header and fields. date.date
                // is asserted non-null.
                override fun onSingleChoose(view: View, date: DayInfo) {

                    requireView().findViewById<QHCalendarView>(R.id.calendarView)
                        .selectDate(date.date!![0], date.date!![1], date.date!![2])
                    dealData(
                        date.date!![0],
                        date.date!![1],
                        date.date!![2]
                    )
                }
            })

        // Jumps the pager to today and resets the header and fields to cDate.
        requireView().findViewById<ImageView>(R.id.iv_today).setOnClickListener {
            requireView().findViewById<QHCalendarView>(R.id.calendarView).goToToday()
            dealData(
                cDate!![0],
                cDate!![1],
                cDate!![2]
            )
        }

        // The flag is set before the dialog opens, so a page change caused by the dialog's jump
        // does not also select a default day.
        requireView().findViewById<TextView>(R.id.tv_title).setOnClickListener {
            isClickOrDialog = true
            showDialog()
        }

        requireView().findViewById<ImageView>(R.id.iv_setting).setOnClickListener {
            // Logs a setting analytics event before opening the screen.
            MobclickAgent.onEvent(requireActivity(), "setting")
            requireActivity().startActivity<QHProtectActivity>()
        }

        requireView().findViewById<TextView>(R.id.tv_lunarDay_more).setOnClickListener {
            // Passes the shown day under the key date as a y-m-d string without zero padding.
            requireActivity().startActivity<QHAlmanacWWActivity>("date" to "$mYear-$mMonth-$mDay")
        }

        // Fills the header and fields for cDate once at start.
        dealData(
            cDate!![0],
            cDate!![1],
            cDate!![2]
        )


        val layoutManager = HorizontalPageLayoutManager(7, 1)

        scrollHelper.apply {
            // Throws IllegalArgumentException at once if the layout has no such recycler.
            val recycler = requireView().findViewById<RecyclerView>(R.id.tv_today_history_recycler)
                ?: throw IllegalArgumentException("recycleView must be not null")
            recyclerView = recycler
            // The helper takes over fling, scroll and touch handling on the recycler.
            recycler.setOnFlingListener(flingListener)
            recycler.setOnScrollListener(scrollListener)
            recycler.setOnTouchListener(touchListener)
            updateLayoutManager()
        }

        requireView().findViewById<RecyclerView>(R.id.tv_today_history_recycler).apply {
            // The layout manager is assigned only here, after the helper was first attached.
            // updateLayoutManager therefore runs again before the list is scrolled to page 0.
            this.layoutManager = layoutManager
            scrollHelper.updateLayoutManager()
            scrollHelper.scrollToPosition(0)
            isHorizontalScrollBarEnabled = false
        }

        todayHistoryAdapter = QHTodayHistoryAdapter()
        requireView().findViewById<RecyclerView>(R.id.tv_today_history_recycler).adapter =
            todayHistoryAdapter


        //页码改变监听
        scrollHelper.pageChangeListener = object : ScrollHelper.OnPageChangeListener {
            // Keeps lastPosition equal to the page the helper reports, so the arrow buttons step
            // from wherever a swipe left off.
            override fun onPageChange(position: Int) {
                lastPosition = position
                Log.e("setOnPageChangeListener", position.toString())
            }
        }

        requireView().findViewById<ImageView>(R.id.tv_today_history_date_before)
            .setOnClickListener {
                // Steps back one page, clamped at 0.
                if (lastPosition <= 0) {
                    lastPosition = 0
                } else {
                    lastPosition -= 1
                }
                scrollHelper.scrollToPosition(lastPosition)
                Log.e("getPositionAndOffset1", lastPosition.toString())
            }

        requireView().findViewById<ImageView>(R.id.tv_today_history_date_after)
            .setOnClickListener {
                // Steps forward, clamped at the helper's last page. For example, with pageCount 3
                // and lastPosition 2 the position stays 2.
                if (lastPosition >= scrollHelper.pageCount - 1) {
                    lastPosition = scrollHelper.pageCount - 1
                } else {
                    lastPosition += 1
                }
                scrollHelper.scrollToPosition(lastPosition)
                Log.e("getPositionAndOffset2", lastPosition.toString())
            }
    }

    /**
     * Chooses the day to select after a swipe lands on mYear/mMonth; these parameters shadow the
     * fields. If the page is cDate's month, it goes to today. Otherwise past selects the month's
     * last day from ChineseCalendar.getLastDayOfMonth and future selects day 1, so the selection
     * stays next to the month just left. Any other type string does nothing.
     */
    private fun setDateDefault(mYear: Int, mMonth: Int, type: String) {
        if (cDate!![0] == mYear) {
            if (cDate!![1] == mMonth) {
                requireView().findViewById<QHCalendarView>(R.id.calendarView).goToToday()
                dealData(
                    cDate!![0],
                    cDate!![1],
                    cDate!![2]
                )
            } else {
                when (type) {
                    "past" -> {
                        requireView().findViewById<QHCalendarView>(R.id.calendarView).selectDate(
                            mYear,
                            mMonth,
                            ChineseCalendar.getLastDayOfMonth(mYear, mMonth)
                        )
                        dealData(
                            mYear,
                            mMonth,
                            ChineseCalendar.getLastDayOfMonth(mYear, mMonth)
                        )
                    }
                    "future" -> {
                        requireView().findViewById<QHCalendarView>(R.id.calendarView)
                            .selectDate(mYear, mMonth, 1)
                        dealData(mYear, mMonth, 1)
                    }
                }
            }
        } else {
            // Other years get the same past/future choice without the today check.
            when (type) {
                "past" -> {
                    requireView().findViewById<QHCalendarView>(R.id.calendarView).selectDate(
                        mYear,
                        mMonth,
                        ChineseCalendar.getLastDayOfMonth(mYear, mMonth)
                    )
                    dealData(
                        mYear,
                        mMonth,
                        ChineseCalendar.getLastDayOfMonth(mYear, mMonth)
                    )
                }
                "future" -> {
                    requireView().findViewById<QHCalendarView>(R.id.calendarView)
                        .selectDate(mYear, mMonth, 1)
                    dealData(
                        mYear,
                        mMonth,
                        1
                    )
                }
            }
        }
    }

    /**
     * Builds a new dialog on each call, opened on the day currently shown. activity!! throws if
     * the fragment is detached.
     */
    private fun showDialog() {
        calendarTSelectDialog =
            QHCalendarSelectDialog(
                activity!!,
                mYear,
                mMonth,
                mDay
            )

        calendarTSelectDialog?.setOnSelectButtonListener(object :
            QHCalendarSelectDialog.OnSelectButtonListener {
            // A picked date is selected in the view and passed to dealData, as a tap would be.
            override fun toDate(year: Int, month: Int, day: Int) {
                requireView().findViewById<QHCalendarView>(R.id.calendarView)
                    .selectDate(year, month, day)
                dealData(
                    year,
                    month,
                    day
                )
            }

            // The dialog's today action resets to cDate, like the today button.
            override fun toDay() {
                requireView().findViewById<QHCalendarView>(R.id.calendarView).goToToday()
                dealData(
                    cDate!![0],
                    cDate!![1],
                    cDate!![2]
                )
            }
        })
        calendarTSelectDialog?.setOnDismissListener(this)
        calendarTSelectDialog?.show()
    }

    override fun initView() {
        init()
    }

    override fun onDismiss(dialoginterface: DialogInterface?) {
        isClickOrDialog = false
    }

    override fun setLayoutResId(): Int = 2131492951

    /**
     * Runs init when the fragment becomes visible again. After the first run, isInit makes init
     * return at once.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            init()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        historyJob?.cancel()
    }

    /**
     * Reference day as [year, month, day]. It is taken once when the fragment instance is created
     * and stays fixed for the fragment's life. All today, header and history logic compares
     * against it.
     */
    private var cDate: IntArray? = CalendarUtil.today()

}
