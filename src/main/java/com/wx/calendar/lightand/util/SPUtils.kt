/*
 * Wraps one private SharedPreferences file per name. Booleans are written with apply() and read
 * back with a default, and strings read as "" when missing. Every getInstance call makes a new
 * wrapper, but the same name opens the same file.
 */
package com.wx.calendar.lightand.util

import android.content.Context
import android.content.SharedPreferences
import com.wx.calendar.lightand.app.QHMyApplication

/**
 * SharedPreferences by file name; getInstance() is the default file.
 */
class SPUtils private constructor(name: String) {
    private val sp: SharedPreferences = QHMyApplication.CONTEXT.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun put(key: String, value: Boolean) {
        // apply() writes to disk in the background, and a read right after it already sees the new
        // value.
        sp.edit().putBoolean(key, value).apply()
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = sp.getBoolean(key, defaultValue)

    /**
     * A missing key, or one stored as null, reads as "".
     */
    fun getString(key: String): String = sp.getString(key, "") ?: ""

    companion object {
        fun getInstance(name: String = "spUtils"): SPUtils = SPUtils(name)
    }
}
