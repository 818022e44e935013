/*
 * Feedback submission payload: feedbackType defaults to 1, and the content, contact, version,
 * source and device fields stay null until set.
 */
package com.wx.calendar.lightand.bean

class FeedbackBean {
    /**
     * 反馈类型:1-产品意见；2-闪退问题；3-功能问题；4-其他问题
     */
    var feedbackType = 1

    /**
     * 反馈内容
     */
    var content: String? = null

    /**
     * 联系信息：手机号或邮箱
     */
    var contactInformation: String? = null

    /**
     * 应用版本号
     */
    var appVersion: String? = null

    /**
     * 应用来源
     */
    var appSource: String? = null

    /**
     * 设备id
     */
    var deviceId: String? = null
}
