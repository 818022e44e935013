/*
 * Sets every map entry as a header, using its toString value, before passing the request on.
 */
package com.wx.calendar.lightand.api

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the common headers to every request.
 */
class QHHttpCommonInterceptor(private val headers: Map<String, Any>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        // header() replaces an existing value, so these entries win.
        for ((name, value) in headers) builder.header(name, value.toString())
        return chain.proceed(builder.build())
    }
}
