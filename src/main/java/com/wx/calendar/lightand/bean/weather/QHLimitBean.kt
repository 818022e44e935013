package com.wx.calendar.lightand.bean.weather

/**
 * Traffic-limit entry of the "moji" reply; the app reads none of its fields.
 */
class QHLimitBean
