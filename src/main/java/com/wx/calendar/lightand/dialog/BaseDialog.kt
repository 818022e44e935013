package com.wx.calendar.lightand.dialog

import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window

/**
 * A dialog on getContentViewId(), setWidthScale() of the screen's width wide; init() binds its
 * views. No dialog gives an enter or exit animation (setEnterAnim / setExitAnim return null).
 */
abstract class BaseDialog(context: Context) : Dialog(context) {
    abstract fun getContentViewId(): Int

    abstract fun setWidthScale(): Float

    abstract fun setEnterAnim(): AnimatorSet?

    abstract fun setExitAnim(): AnimatorSet?

    abstract fun init()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(getContentViewId())
        // Transparent, so only the layout's own background shows.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val params = window?.attributes
        if (params != null) {
            // At 1080 px and a scale of 0.8 the dialog is 864 px wide.
            params.width = (context.resources.displayMetrics.widthPixels * setWidthScale()).toInt()
            window?.attributes = params
        }
        // After setContentView, so the views init() binds exist.
        init()
    }
}
