package com.wx.calendar.lightand.util

import com.wx.calendar.lightand.app.QHMyApplication

object AppUtils {
    /** The manifest's versionName, or "" when it has none. */
    @JvmStatic
    fun getAppVersionName(): String {
        val context = QHMyApplication.CONTEXT
        // Flags 0: versionName needs no extra package info.
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
