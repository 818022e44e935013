/*
 * Holds one life-index entry for a day, with its update time, short level, detailed status, name
 * and description, all nullable strings except the integer code.
 */
package com.wx.calendar.lightand.bean.weather

class QHLiveIndexBean {
    /**
     * 今日或明日的天气日期
     */
    var day: String? = null

    /**
     * 日期标识
     */
    var code: Int = 0

    /**
     * 更新时间
     */
    var updatetime: String? = null

    /**
     * listIndex内容中的level json中的短说明
     */
    var level: String? = null

    /**
     *  listIndex内容中的status json中的详细描述
     */
    var status: String? = null

    //生活名称
    var name: String? = null
    //生活详细描述
    var desc: String? = null
}
