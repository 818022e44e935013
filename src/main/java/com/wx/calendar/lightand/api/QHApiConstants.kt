package com.wx.calendar.lightand.api

const val debugUrl = "https://t-app-api.calendar-backend.example/" //测试

const val IS_DEBUG = false

const val newUrl = "https://app-api.calendar-backend.example/" //正式

const val NEW_URL = 1

const val BaseJiSuUrl = "https://api.jisuapi.com/"

const val TODAY_HISTORY_URL = 2

const val ASTRO_FORTUNE_URL = 3

/**
 * System property that, when set (e.g. http://127.0.0.1:8765/), replaces both hosts above: the
 * stand-in server on this machine answers the backend's and jisuapi's paths alike.
 */
const val API_BASE_PROPERTY = "qh.api.base"

/**
 * Any id other than the three constants leaves host unassigned, so reading it throws
 * UninitializedPropertyAccessException.
 */
fun getHost(url: Int): String {
    lateinit var host: String
    when (url) {
        NEW_URL -> {
            host = newUrl
        }
        TODAY_HISTORY_URL, ASTRO_FORTUNE_URL -> {
            host = BaseJiSuUrl
        }
    }
    return System.getProperty(API_BASE_PROPERTY, host)
}
