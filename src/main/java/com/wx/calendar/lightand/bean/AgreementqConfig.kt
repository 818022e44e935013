/*
 * Agreement link settings; every field is nullable and stays unset until the caller assigns it.
 */
package com.wx.calendar.lightand.bean

class AgreementqConfig {
    /**
     * 协议类型:1-服务协议；2-隐私政策
     */
    var protocolType: Int? = null

    /**
     * 渠道
     */
    var channel: String? = null

    /**
     * 协议连接
     */
    var protocolUrl: String? = null

    /**
     * 应用来源
     */
    var appSource: String? = null
}
