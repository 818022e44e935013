package com.wx.calendar.lightand.ui.calculator

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * A popup on layoutRes, as wide as the screen and height tall, closed by a touch outside;
 * callback binds its views as it is made.
 */
class CommonPoPWindow(activity: Activity, callback: PopCallback, layoutRes: Int, height: Int) :
    PopupWindow(LayoutInflater.from(activity).inflate(layoutRes, null), ViewGroup.LayoutParams.MATCH_PARENT, height, true) {
    init {
        // Set before outside touches are enabled: on older Android versions a PopupWindow without
        // a background does not close on an outside touch.
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
        isOutsideTouchable = true
        // Called during construction, before the popup is shown.
        callback.getPopWindowChildView(contentView)
    }

    interface PopCallback {
        fun getPopWindowChildView(view: View?)
    }
}
