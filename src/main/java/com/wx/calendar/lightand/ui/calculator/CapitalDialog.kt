/*
 * Shows the number the calculator passed in above its capital amount. It uses the shared
 * dialog_calc layout with only the sure button, which closes it.
 */
package com.wx.calendar.lightand.ui.calculator

import android.animation.AnimatorSet
import android.app.Activity
import android.view.View
import android.widget.TextView
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.dialog.BaseDialog

/**
 * Shows a number with its Chinese capital amount (MoneyUtil), e.g. 123.45 and 壹佰贰拾叁元肆角伍分.
 */
class CapitalDialog(activity: Activity, private val number: String) : BaseDialog(activity) {
    override fun getContentViewId(): Int = R.layout.dialog_calc

    override fun setWidthScale(): Float = 0.8f

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null

    override fun init() {
        findViewById<TextView>(R.id.tv_title).text = "大写金额"
        // When MoneyUtil yields an empty string, 零元 is shown in its place, so the second line is
        // never blank.
        findViewById<TextView>(R.id.tv_content).text = number + "\n" + MoneyUtil.toChinese(number).ifEmpty { "零元" }
        findViewById<TextView>(R.id.tv_cancel).visibility = View.GONE
        findViewById<TextView>(R.id.tv_sure).setOnClickListener { dismiss() }
    }
}
