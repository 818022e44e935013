package com.wx.calendar.lightand.bean

/**
 * One sign's fortune: the day texts for today and tomorrow, the period texts for the week, month
 * and year.
 */
data class ResultBean(
    val today: TodayBean? = null,
    val tomorrow: TodayBean? = null,
    val week: MonthBean? = null,
    val month: MonthBean? = null,
    val year: MonthBean? = null
) {
    /**
     * Ratings out of 5 are kept as texts, health as a number.
     */
    data class TodayBean(
        val summary: String? = null,
        val love: String? = null,
        val money: String? = null,
        val career: String? = null,
        val health: Int? = null,
        val star: String? = null,
        val color: String? = null,
        val number: String? = null,
        val presummary: String? = null
    )
}
