package com.wx.calendar.lightand.ui.calculator

import android.content.Context
import android.util.AttributeSet
import android.widget.Button

/**
 * The calculators' erase key.
 */
class CalcEraseButton(context: Context, attrs: AttributeSet?) : Button(context, attrs)
