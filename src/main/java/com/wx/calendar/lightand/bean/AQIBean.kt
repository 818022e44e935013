/*
 * Mutable holder pairing a name and content text with an integer id, all of them optional when
 * constructed.
 */
package com.wx.calendar.lightand.bean

class AQIBean {

    var name: String? = null
    var content: String? = null
    var id: Int = 0

    constructor(name: String? = null, content: String? = null, id: Int = 0) {
        this.name = name
        this.content = content
        this.id = id
    }

}
