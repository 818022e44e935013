/*
 * Parameter entry holding a name, type, numeric value and status; omitted constructor arguments
 * leave the strings null and the value at zero.
 */
package com.wx.calendar.lightand.bean

class QualityParameterBean {
    var name: String? = null
    var type: String? = null
    var value: Int = 0
    var status: String? = null

    constructor(name: String? = null, type: String? = null, value: Int = 0, status: String? = null) {
        this.name = name
        this.type = type
        this.value = value
        this.status = status
    }


}
