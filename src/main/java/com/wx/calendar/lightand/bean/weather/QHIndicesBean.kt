package com.wx.calendar.lightand.bean.weather

/**
 * One life index of the "hf" provider; id tells the kind of index apart.
 */
class QHIndicesBean {
    //指数类型id
    var id: Int = 0
    //指数名称
    var name: String? = null
    //等级短说明
    var category: String? = null
    //详细描述
    var text: String? = null
    //所属日期 yyyy-MM-dd'T'HH:mm:ssXXX
    var localDateTime: String? = null
}
