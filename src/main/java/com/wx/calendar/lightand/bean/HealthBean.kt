/*
 * Holds a title, a category and an integer resource, all with defaults so any constructor argument
 * may be left out.
 */
package com.wx.calendar.lightand.bean

class HealthBean {

    var title: String? = null
    var category: String? = null
    var resource: Int = 0

    constructor(title: String? = null, category: String? = null, resource: Int = 0) {
        this.title = title
        this.category = category
        this.resource = resource
    }
}
