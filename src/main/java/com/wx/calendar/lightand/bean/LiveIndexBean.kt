/*
 * Index entry with a name, status text, integer resource and infro text; every constructor
 * parameter has a default, so it can be built empty.
 */
package com.wx.calendar.lightand.bean

class LiveIndexBean {
    var name: String? = null
    var status: String? = null
    var resource: Int = 0
    var infro: String? = null

    constructor(name: String? = null, status: String? = null, resource: Int = 0, infro: String? = null) {
        this.name = name
        this.status = status
        this.resource = resource
        this.infro = infro
    }

}
