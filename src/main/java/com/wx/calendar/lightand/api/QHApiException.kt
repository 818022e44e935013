/*
 * Unchecked exception carrying an integer code and a message, both reassignable.
 */
package com.wx.calendar.lightand.api

class QHApiException(var code: Int, override var message: String) : RuntimeException()
