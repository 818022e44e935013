/*
 * Wraps RxBinding click streams so a view's handler fires at most once per time window, and taps
 * inside the window are dropped.
 */
package com.wx.calendar.lightand.util

import android.annotation.SuppressLint
import android.view.View
import com.jakewharton.rxbinding.view.RxView
import java.util.concurrent.TimeUnit

object RxUtils {
    private var onevent: OnEvent? = null

    @SuppressLint("CheckResult")
    fun doubleClick(view: View, onEvent: OnEvent) {
        RxView.clicks(view).throttleFirst(1, TimeUnit.SECONDS)
            .subscribe { onEvent.onEventClick() }
    }

    @SuppressLint("CheckResult")
    fun doubleClick(view: View, onEvent: OnEvent, interval: Long) {
        RxView.clicks(view).throttleFirst(interval, TimeUnit.SECONDS)
            .subscribe { onEvent.onEventClick() }
    }


    interface OnEvent {
        fun onEventClick()
    }
}
