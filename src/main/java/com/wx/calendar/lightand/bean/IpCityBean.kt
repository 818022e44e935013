/*
 * Three nullable strings, cip, cid and cname, each unset until assigned.
 */
package com.wx.calendar.lightand.bean

class IpCityBean {

    /**
     * cid : 130104
     * cname : 桥西区
     */

    var cip: String? = null
    var cid: String? = null
    var cname: String? = null
}
