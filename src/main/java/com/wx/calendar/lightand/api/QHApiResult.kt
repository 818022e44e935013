/*
 * Carries a server reply's status code, message and payload; apiData releases the payload only for
 * code 200.
 */
package com.wx.calendar.lightand.api

data class QHApiResult<T>(
    val code: Int,
    val message: String,
    val data: T?,
) {
    fun apiData(): T? {
        if (code != 200) {
            // Any other code, failures included, surfaces as a QHApiException carrying that code
            // and message, so callers of apiData must catch it rather than check code themselves.
            throw QHApiException(this.code, this.message)
        }
        return data
    }
}
