/*
 * Immutable data class of seven non-null strings, so equality and copy cover every field.
 */
package com.wx.calendar.lightand.bean

data class MonthBean(
        val date: String,
        val summary: String,
        val job: String,
        val love: String,
        val money: String,
        val career: String,
        val health: String
)
