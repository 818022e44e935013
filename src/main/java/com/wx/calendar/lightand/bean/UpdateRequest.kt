package com.wx.calendar.lightand.bean

/**
 * Asks the backend for one config, by configKey, for this app and channel.
 */
class UpdateRequest {
    var appSource: String? = null
    var channelName: String? = null
    /**
     * All three stay null until set; configKey picks the config that comes back.
     */
    var configKey: String? = null
}
