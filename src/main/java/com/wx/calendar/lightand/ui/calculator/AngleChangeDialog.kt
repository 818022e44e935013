/*
 * Fills the shared dialog_calc layout with the angle-mode explanation. init() sets the title and
 * body text, hides the cancel button and relabels the sure button 知道了, which only closes the
 * dialog.
 */
package com.wx.calendar.lightand.ui.calculator

import android.animation.AnimatorSet
import android.app.Activity
import android.view.View
import android.widget.TextView
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.dialog.BaseDialog

/**
 * Explains the scientific calculator's angle modes (a long press on its 角度制 / 弧度制 key).
 */
class AngleChangeDialog(activity: Activity) : BaseDialog(activity) {
    override fun getContentViewId(): Int = R.layout.dialog_calc

    override fun setWidthScale(): Float = 0.8f

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null

    override fun init() {
        findViewById<TextView>(R.id.tv_title).text = "角度制与弧度制"
        findViewById<TextView>(R.id.tv_content).text = "角度制：三角函数的角按度计算，如 sin(30)=0.5。\n" +
            "弧度制：三角函数的角按弧度计算，如 sin(π/6)=0.5。\n按键上显示当前所用的单位，点击即可切换。"
        // With cancel gone the dialog has a single button, and that button just dismisses it.
        findViewById<TextView>(R.id.tv_cancel).visibility = View.GONE
        findViewById<TextView>(R.id.tv_sure).text = "知道了"
        findViewById<TextView>(R.id.tv_sure).setOnClickListener { dismiss() }
    }
}
