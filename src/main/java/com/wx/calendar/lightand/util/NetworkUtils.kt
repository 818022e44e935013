/*
 * Two top-level helpers: one checks whether a usable network transport is active, and one turns
 * exceptions thrown by a suspend API call into a ResultData.Error.
 */
package com.wx.calendar.lightand.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.wx.calendar.lightand.app.QHMyApplication
import com.wx.calendar.lightand.bean.base.ResultData

/**
 * Returns true only when the active network reports Wi-Fi, cellular or Ethernet transport. A
 * missing service, no active network, or no capabilities all give false.
 */
fun isInternetAvailable(): Boolean {
    val cm = QHMyApplication.instance()
        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    cm ?: return false
    val network = cm.activeNetwork
    val networkCapabilities =
        cm.getNetworkCapabilities(network) ?: return false
    return when {
        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
        else -> false
    }
}

suspend fun <T> safeApiCall(call: suspend () -> ResultData<T>): ResultData<T> {
    return try {
        call()
    } catch (e: Exception) {
        ResultData.Error(e)

    }
}
