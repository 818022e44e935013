/*
 * Shows a short or long toast with the application context from any thread. On the main thread it
 * shows at once; on any other thread it is posted to the main looper.
 */
package com.wx.calendar.lightand.util

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.wx.calendar.lightand.app.QHMyApplication

object ToastUtils {
    @JvmStatic
    fun showShort(text: CharSequence?) = show(text, Toast.LENGTH_SHORT)

    @JvmStatic
    fun showLong(text: CharSequence?) = show(text, Toast.LENGTH_LONG)

    private fun show(text: CharSequence?, duration: Int) {
        // A null text shows as an empty toast.
        val toast = Runnable { Toast.makeText(QHMyApplication.CONTEXT, text ?: "", duration).show() }
        if (Looper.myLooper() == Looper.getMainLooper()) toast.run() else Handler(Looper.getMainLooper()).post(toast)
    }
}
