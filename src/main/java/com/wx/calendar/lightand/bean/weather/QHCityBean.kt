package com.wx.calendar.lightand.bean.weather

/**
 * City section of the "moji" reply; the app reads none of its fields.
 */
class QHCityBean
