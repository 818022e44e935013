/*
 * Reads the channel name from the manifest meta-data. Without meta-data or without the key, it
 * returns an empty string.
 */
package com.wx.calendar.lightand.util

import android.content.Context
import android.content.pm.PackageManager

/**
 * The distribution channel, from the manifest's UMENG_CHANNEL meta-data.
 */
object ChannelUtil {
    fun getChannel(context: Context): String {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.getString("UMENG_CHANNEL") ?: ""
    }
}
