/*
 * Stores and reads strings, ints and booleans under text keys in MMKV's default instance. Each
 * call fetches that instance again, so every caller reads and writes the same store.
 */
package com.wx.calendar.lightand.util

import com.tencent.mmkv.MMKV

/**
 * The app's key-value store on MMKV's default instance.
 */
object MmkvTUtil {

    fun set(key: String, value: String?) {
        MMKV.defaultMMKV().encode(key, value)
    }

    fun set(key: String, value: Int) {
        MMKV.defaultMMKV().encode(key, value)
    }

    fun set(key: String, value: Boolean) {
        MMKV.defaultMMKV().encode(key, value)
    }

    /**
     * Passes straight to the Int overload of set.
     */
    fun setInt(key: String, value: Int) = set(key, value)

    fun getString(key: String): String? = MMKV.defaultMMKV().decodeString(key)

    /**
     * A key that was never written gives defaultValue, which is 0 unless another is passed.
     */
    fun getInt(key: String, defaultValue: Int = 0): Int = MMKV.defaultMMKV().decodeInt(key, defaultValue)

    /**
     * A key that is absent reads as false.
     */
    fun getBooleanNew(key: String): Boolean = MMKV.defaultMMKV().decodeBool(key)
}
