package com.wx.calendar.lightand.bean

/**
 * One of the twelve signs: its icon, name and date range.
 */
class StarBean(var isId: Int? = null, var name: String? = null, var time: String? = null)
