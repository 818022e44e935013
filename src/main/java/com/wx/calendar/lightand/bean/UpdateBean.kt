package com.wx.calendar.lightand.bean

/**
 * A config from the backend; configValue is a JSON text, status 1 when the config is on.
 */
class UpdateBean {
    var configValue: String? = null
    /**
     * A missing status is null, which is not 1, so the config counts as off.
     */
    var status: Int? = null
}
