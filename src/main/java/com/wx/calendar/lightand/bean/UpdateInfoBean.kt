package com.wx.calendar.lightand.bean

/**
 * The version config: mustUpdate is "true" or "false".
 */
class UpdateInfoBean {
    var versionId: String? = null
    var versionBody: String? = null
    var downloadUrl: String? = null
    /**
     * This is a String, not a Boolean, so compare it with "true"; null means unset.
     */
    var mustUpdate: String? = null
}
