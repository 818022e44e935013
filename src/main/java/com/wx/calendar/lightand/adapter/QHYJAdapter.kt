/*
 * Fills a calendar card for each Date. The card shows the Gregorian year.month, day and weekday,
 * the lunar month and day names, and the full lunar date with its zodiac. It also shows the
 * valueGod and twelve-god texts, the mansion name, a weekend color and a label counting days from
 * today. Gregorian fields come from SolarDate and lunar ones from LunarDate, with names looked up
 * in LunarTables. Every text and color on the card is set on each bind, so a recycled row keeps
 * nothing from an earlier date.
 */
package com.wx.calendar.lightand.adapter

import app.calendar.lunar.LunarDate
import app.calendar.lunar.LunarTables
import app.calendar.lunar.SolarDate
import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.util.DateUtil
import java.text.SimpleDateFormat
import java.util.Date

class QHYJAdapter : BaseQuickAdapter<Date, BaseViewHolder>(R.layout.qh_calendar_item) {
    override fun convert(helper: BaseViewHolder, item: Date) {
        val solar = SolarDate(item)
        helper.setText(
            R.id.tv_year_month,
            solar.year.toString() + "." + solar.month.toString()
        )
        helper.setText(R.id.tv_label, solar.day.toString())
        helper.setText(R.id.tv_week, "周" + solar.weekdayText())
        val lunar = LunarDate(item)
        helper.setText(R.id.tv_lunar, lunar.monthName() + "月" + lunar.dayName())
        helper.setText(
            R.id.tv_lunardate,
            (lunar.year() + "年 " + lunar.month() + "月 " + lunar.day() + "日"
                    + "【属" + LunarTables.ZODIAC[lunar.zodiacIndex + 1] + "】")
        )
        // Offsets the day's branch from its base branch and wraps the result into 0..11. For
        // example, branch 2 with base 10 gives -8, and adding 12 gives 4.
        var shichenIndex: Int = lunar.branchIndex - lunar.baseBranchIndex
        if (shichenIndex < 0) {
            shichenIndex += 12
        }
        // SHICHEN is read at the wrapped index + 1, just as ZODIAC is read at zodiacIndex + 1
        // above.
        helper.setText(
            R.id.tv_shensha,
            ("值神: " + lunar.valueGod() + "  十二神: " + LunarTables.SHICHEN.get(shichenIndex + 1)) + "日"
        )
        helper.setText(
            R.id.tv_xiu,
            ("星宿: " + LunarTables.XIU_FIRST.get(lunar.xiuIndex()) + LunarTables.XIU_SECOND.get(lunar.xiuIndex()) + "宿星")
        )
        // Weekday indices 0 and 6 put the accent color on the three date texts, and every other
        // index resets them to the dark default.
        if (solar.weekdayIndex() == 0 || solar.weekdayIndex() == 6) {
            helper.setTextColor(R.id.tv_year_month, Color.parseColor("#72B696"))
            helper.setTextColor(R.id.tv_label, Color.parseColor("#72B696"))
            helper.setTextColor(R.id.tv_week, Color.parseColor("#72B696"))
        } else {
            helper.setTextColor(R.id.tv_year_month, Color.parseColor("#282828"))
            helper.setTextColor(R.id.tv_label, Color.parseColor("#282828"))
            helper.setTextColor(R.id.tv_week, Color.parseColor("#282828"))
        }
        // Formatting today as yyyy-MM-dd and parsing it back drops the time of day, so the
        // interval is taken from the start of today.
        var nowDate =
            SimpleDateFormat("yyyy-MM-dd").parse(DateUtil.toLocaleString(Date(), "yyyy-MM-dd"))
        var daysFromToday = DateUtil.getIntervalDaysByDate(nowDate, item)
        // The branches cover every integer, so tv_holiday is always rewritten. Past dates clear
        // it, 0 to 2 get fixed words, and 5 shows "5天后".
        if (daysFromToday < 0) {
            helper.setText(R.id.tv_holiday, "")

        } else if (daysFromToday == 0) {
            helper.setText(R.id.tv_holiday, "今天")

        } else if (daysFromToday == 1) {
            helper.setText(R.id.tv_holiday, "明天")

        } else if (daysFromToday == 2) {
            helper.setText(R.id.tv_holiday, "后天")

        } else if (daysFromToday > 2) {
            helper.setText(R.id.tv_holiday, daysFromToday.toString() + "天后")

        }
    }
}
