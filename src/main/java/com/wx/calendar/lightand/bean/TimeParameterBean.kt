package com.wx.calendar.lightand.bean

/**
 * One 时辰 of a day's almanac: gan its stem and hour its branch (甲 + 子), type 吉/凶 by its
 * 黄道/黑道 god, time its clock range, chongType its 冲/煞, cs/xs/fs/yg the directions of 财神,
 * 喜神, 福神 and 阳贵, yi/ji its 宜/忌 words.
 */
class TimeParameterBean(
    val gan: String,
    val hour: String,
    val type: String,
    val time: String,
    val chongType: String,
    val cs: String,
    val xs: String,
    val fs: String,
    val yg: String,
    val yi: List<String>?,
    val ji: List<String>?
)
