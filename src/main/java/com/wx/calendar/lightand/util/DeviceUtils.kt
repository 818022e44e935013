package com.wx.calendar.lightand.util

import android.os.Build
import android.provider.Settings
import com.wx.calendar.lightand.app.QHMyApplication

/**
 * Device facts. getUniqueDeviceId needs QHMyApplication.CONTEXT to be set first.
 */
object DeviceUtils {
    fun getManufacturer(): String = Build.MANUFACTURER

    /** The device's Android id, or "" when the system gives none. */
    fun getUniqueDeviceId(): String =
        Settings.Secure.getString(QHMyApplication.CONTEXT.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
