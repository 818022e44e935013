/*
 * Reads the theme's color_list attribute as a text color, and falls back to the text_list color
 * resource when the theme does not set it.
 */
package com.wx.calendar.lightand.ui.calculator

import android.annotation.SuppressLint
import android.content.Context

import com.wx.calendar.lightand.R

object StyleUtils {
    // 获取字体颜色
    fun getTextColor(context: Context): Int {
        val attrs = intArrayOf(R.attr.color_list)
        val ta = context.theme.obtainStyledAttributes(attrs)
        @SuppressLint("ResourceType") val textColor = ta.getColor(0, context.resources.getColor(R.color.text_list))
        ta.recycle()
        return textColor
    }
}
