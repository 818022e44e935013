/*
 * Holds one weather alert: its texts, its type and level as strings, the publishing units and
 * region identifiers, and an integer number for spotting repeats.
 */
package com.wx.calendar.lightand.bean.weather

/**
 * Every field defaults to null, except infoid, which defaults to 0, so an alert that lacks a
 * number reads as 0.
 */
class QHMojiAlertsBean {
    /**
     * 预警更新时间
     */
    var update_time: String? = null

    /**
     * 预警标题
     */
    var title: String? = null

    /**
     * 预警内容
     */
    var content: String? = null

    /**
     * 预警级别类型，如暴雨、台风、寒潮、干旱等
     */
    var type: String? = null

    /**
     * 预警生效等级(1：红色预警、2：橙色预警、3：黄色预警、4：蓝色预警)
     */
    var level: String? = null

    /**
     * 预警编号，用来判重，相同预警编号不需要重复推送
     */
    var infoid: Int = 0

    /**
     * 发布时间
     */
    var pub_time: String? = null

    /**
     * 预警名称，对应提供方的预警名称
     */
    var name: String? = null

    /**
     * 发布单位
     */
    var port_defense_id: String? = null

    /**
     * 预警指示符，主要应用集成即时推送功能,使用01为标识不同省一级行政区域:1101北京；1201天津；1301河北；1401山西；1501内蒙古；2101辽宁；2201吉林；2301黑龙江；3101上海；3201江苏；3301浙江；3401安徽；3501福建；3601江西；3701山东；4101河南；4201湖北；4301湖南；4401广东；4501广西；4601海南；5001重庆；5101四川；5201贵州；5301云南；5401西藏；6101陕西；6201甘肃；6301青海；6401宁夏；6501新疆；8101香港；8201澳门；8301台湾
     */
    var land_defense_id: String? = null
}
