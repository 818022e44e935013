package com.wx.calendar.lightand.ui.account

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.wx.calendar.lightand.util.MmkvTUtil

/**
 * Lists kept as JSON under a key of the app's store. getDataList gives null when nothing is stored.
 */
class SharedPreUtils private constructor() {

    // reified, so Gson builds real T objects rather than maps
    inline fun <reified T> getDataList(key: String): MutableList<T>? {
        // Null when nothing is stored under key.
        val json = MmkvTUtil.getString(key) ?: return null
        // A stored empty list gives an empty list, not null.
        return Gson().fromJson(json, TypeToken.getParameterized(MutableList::class.java, T::class.java).type)
    }

    fun <T> setDataList(key: String, list: List<T>) {
        // Replaces whatever was stored under key.
        MmkvTUtil.set(key, Gson().toJson(list))
    }

    companion object {
        private val instance = SharedPreUtils()

        fun getInstance(): SharedPreUtils = instance
    }
}
