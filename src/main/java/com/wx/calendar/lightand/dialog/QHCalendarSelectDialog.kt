/*
 * Shows a date picker dialog that switches between Gregorian and lunar views and hands the chosen
 * date to OnSelectButtonListener. onCreate sets the layout and then calls initView, which seeds
 * the picker from the constructor's year, month (1-based) and day. The picker's change callback
 * writes back into those fields. The solar and lunar buttons swap the button styles and the
 * picker's mode. Reset calls toDay; confirm reads the picker's current date and calls toDate; both
 * then dismiss. Set listener before the user taps a button, or those calls are skipped.
 */
package com.wx.calendar.lightand.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.calcore.weiget.QHGregorianLunarCalendarView

import java.util.Calendar

/**
 * year, month and day are vars so the date-change callback in initView can overwrite them; month
 * stays 1-based throughout.
 */
class QHCalendarSelectDialog(
    private val activity: Activity,
    private var year: Int,
    private var month: Int,
    private var day: Int
) : Dialog(activity, 2131821073) {
    /**
     * Stays false while the Gregorian view is shown and turns true only after the lunar button
     * switches the picker to lunar.
     */
    private var isShowSolar = false
    private var tvSolar: TextView? = null
    private var tvLunar: TextView? = null
    private var calendarView: QHGregorianLunarCalendarView? = null
    var listener: OnSelectButtonListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131492930)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        window!!.attributes.gravity = Gravity.CENTER
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        initView()
    }

    private fun initView() {
        tvSolar = findViewById(R.id.tv_solar)
        tvLunar = findViewById(R.id.tv_lunar)
        calendarView = findViewById(R.id.calendarView)
        findViewById<View>(R.id.tv_solar).setOnClickListener(ClickListener())
        findViewById<View>(R.id.tv_lunar).setOnClickListener(ClickListener())
        findViewById<View>(R.id.tv_reset).setOnClickListener(ClickListener())
        findViewById<View>(R.id.tv_sure).setOnClickListener(ClickListener())

        val calendar = Calendar.getInstance()
        // Calendar months are 0-based, so month 3 becomes index 2 (March); day is set in the same
        // call.
        calendar.set(year, month - 1, day)
        //初始化日历数据
        //日历样式
        calendarView!!.apply {
            setThemeColor(themeColorGregorian)
            setNormalColor(themeColorNormal)
            init(calendar, true, false)
        }
        //默认阳历模式
        //年月或日改变
        calendarView!!.setOnDateChangedListener(
            object : QHGregorianLunarCalendarView.OnDateChangedListener {
                // Stores the picked date back with a 1-based month, e.g. Calendar.MONTH 11 gives
                // month 12; confirm does not use these fields and reads the picker again.
                override fun onDateChanged(calendarData: QHGregorianLunarCalendarView.CalendarData) {
                    val calendar1 = calendarData.calendar
                    year = calendar1.get(Calendar.YEAR)
                    month = calendar1.get(Calendar.MONTH) + 1
                    day = calendar1.get(Calendar.DAY_OF_MONTH)

                }
            }
        )
    }

    inner class ClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.tv_solar -> {
                    //阳历按钮
                    if (isShowSolar) {
                        isShowSolar = false
                        tvSolar!!.setTextColor(Color.parseColor("#FFFFFF"))
                        tvSolar!!.setBackgroundResource(2131230962)
                        tvLunar!!.setTextColor(Color.parseColor("#72B696"))
                        tvLunar!!.setBackgroundResource(2131230964)
                        calendarView!!.apply {
                            setThemeColor(themeColorGregorian)
                            //设置阳历
                            setGregorian(true, true)
                        }
                    }
                }
                R.id.tv_lunar -> {
                    //农历按钮
                    if (!isShowSolar) {
                        isShowSolar = true
                        tvSolar!!.setTextColor(Color.parseColor("#72B696"))
                        tvSolar!!.setBackgroundResource(2131230959)
                        tvLunar!!.setTextColor(Color.parseColor("#FFFFFF"))
                        tvLunar!!.setBackgroundResource(2131230963)
                        calendarView!!.apply {
                            setThemeColor(themeColorLunar)
                            //设置阴历
                            setGregorian(false, true)
                        }
                    }
                }
                // Dismisses whether or not a listener is set; toDay is called first.
                R.id.tv_reset -> {
                    //返回今日所在月份,年份
                    listener?.apply {
                        toDay()
                    }
                    dismiss()
                }
                R.id.tv_sure -> {
                    //点击确定，返回当前选中日期
                    val calendarData: QHGregorianLunarCalendarView.CalendarData = calendarView!!.calendarData
                    val calendar1: Calendar = calendarData.calendar
                    // Adds 1 to turn the 0-based Calendar month into the 1-based value that toDate
                    // receives.
                    val calendarMonth = calendar1.get(Calendar.MONTH) + 1
                    val calendarDay = calendar1.get(Calendar.DAY_OF_MONTH)
                    val calendarYear = calendar1.get(Calendar.YEAR)
                    listener?.apply {
                        toDate(calendarYear, calendarMonth, calendarDay)
                    }
                    dismiss()
                }
            }
        }
    }

    /**
     * Same effect as assigning the public listener property; passing null stops both callbacks.
     */
    fun setOnSelectButtonListener(listener: OnSelectButtonListener?) {
        this.listener = listener
    }

    interface OnSelectButtonListener {
        fun toDay()
        fun toDate(year: Int, month: Int, day: Int)
    }
}
