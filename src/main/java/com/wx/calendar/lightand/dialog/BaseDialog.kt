package com.wx.calendar.lightand.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window

/**
 * A dialog on getContentViewId(), setWidthScale() of the screen's width wide, with optional enter
 * and exit animations; init() binds its views.
 */
abstract class BaseDialog(context: Context) : Dialog(context) {
    private var exiting = false

    abstract fun getContentViewId(): Int

    abstract fun setWidthScale(): Float

    abstract fun setEnterAnim(): AnimatorSet?

    abstract fun setExitAnim(): AnimatorSet?

    abstract fun init()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(getContentViewId())
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val params = window?.attributes
        if (params != null) {
            params.width = (context.resources.displayMetrics.widthPixels * setWidthScale()).toInt()
            window?.attributes = params
        }
        init()
    }

    override fun onStart() {
        super.onStart()
        setEnterAnim()?.apply {
            setTarget(window?.decorView)
            start()
        }
    }

    override fun dismiss() {
        val exit = setExitAnim()
        if (exit == null || exiting) {
            super.dismiss()
            return
        }
        exiting = true
        exit.setTarget(window?.decorView)
        exit.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                exiting = false
                super@BaseDialog.dismiss()
            }
        })
        exit.start()
    }
}
