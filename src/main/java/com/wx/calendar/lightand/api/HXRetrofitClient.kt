/*
 * Gives each built client QHCookieClass's shared cookie jar and creates the QHApiService proxy
 * lazily, once per instance.
 */
package com.wx.calendar.lightand.api

import okhttp3.OkHttpClient

class HXRetrofitClient(url: Int) : BaseRetrofitClient() {

    override fun handleBuilder(builder: OkHttpClient.Builder) {
        builder.cookieJar(QHCookieClass.cookieJar)
    }

    val service: QHApiService by lazy { getService(QHApiService::class.java, url) }
}
