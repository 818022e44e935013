package com.wx.calendar.lightand.ui.calculator

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

/**
 * The calculators' display: a field that shows what the keys type (its layout keeps the soft
 * keyboard away).
 */
class CaEditText(context: Context, attrs: AttributeSet?) : EditText(context, attrs)
