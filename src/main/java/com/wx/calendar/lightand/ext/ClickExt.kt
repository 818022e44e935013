package com.wx.calendar.lightand.ext

import android.os.SystemClock
import android.view.View

/**
 * A click that fires once per interval: taps within [interval] ms of the last accepted one are
 * dropped.
 */
fun View.singleClick(interval: Long = 500L, action: (View) -> Unit) {
    // Kept per view; 0 means no tap has been accepted yet.
    var last = 0L
    setOnClickListener {
        // elapsedRealtime is untouched by changes to the wall clock.
        val now = SystemClock.elapsedRealtime()
        if (last == 0L || now - last >= interval) {
            last = now
            action(it)
        }
    }
}
