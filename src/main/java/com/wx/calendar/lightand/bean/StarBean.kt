package com.wx.calendar.lightand.bean

/**
 * One of the twelve signs: its icon, name and date range.
 */
class StarBean(var iconId: Int? = null, var name: String? = null, var time: String? = null)
