/*
 * Keeps cookies in memory, keyed by host, for every OkHttp client that uses cookieJar. They are
 * lost when the process ends.
 */
package com.wx.calendar.lightand.api

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * Cookies kept in memory per host, shared by every client.
 */
object QHCookieClass {
    private val cookies = HashMap<String, List<Cookie>>()

    val cookieJar: CookieJar = object : CookieJar {
        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
            // Each response replaces the host's whole list; both methods lock the same object.
            synchronized(this@QHCookieClass) { this@QHCookieClass.cookies[url.host] = cookies }
        }

        override fun loadForRequest(url: HttpUrl): List<Cookie> =
            synchronized(this@QHCookieClass) { cookies[url.host] ?: emptyList() }
    }
}
