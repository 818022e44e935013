/*
 * Holds one StarBean per sign in a single shared list that is built when the object is first used.
 * Each bean has an image resource, a name and a date range written as MM.dd-MM.dd.
 */
package com.wx.calendar.lightand.util

import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.bean.StarBean

/**
 * The twelve signs in the order star_position counts them (1 = 水瓶 ... 12 = 摩羯).
 */
object StarTools {
    @JvmField
    val list: MutableList<StarBean> = mutableListOf(
        StarBean(R.mipmap.qh_star_aquarius, "水瓶座", "01.20-02.18"),
        StarBean(R.mipmap.qh_star_pisces, "双鱼座", "02.19-03.20"),
        StarBean(R.mipmap.qh_star_aries, "白羊座", "03.21-04.19"),
        StarBean(R.mipmap.qh_star_taurus, "金牛座", "04.20-05.20"),
        StarBean(R.mipmap.qh_star_gemini, "双子座", "05.21-06.21"),
        StarBean(R.mipmap.qh_star_cancer, "巨蟹座", "06.22-07.22"),
        StarBean(R.mipmap.qh_star_leo, "狮子座", "07.23-08.22"),
        StarBean(R.mipmap.qh_star_virgo, "处女座", "08.23-09.22"),
        StarBean(R.mipmap.qh_star_libra, "天秤座", "09.23-10.23"),
        StarBean(R.mipmap.qh_star_scorpio, "天蝎座", "10.24-11.22"),
        StarBean(R.mipmap.qh_star_sagittarius, "射手座", "11.23-12.21"),
        StarBean(R.mipmap.qh_star_capricorn, "摩羯座", "12.22-01.19")
    )

    /**
     * Returns the same list object, not a copy.
     */
    fun getList(): MutableList<StarBean> = list
}
