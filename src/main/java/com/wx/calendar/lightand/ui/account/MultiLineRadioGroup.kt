/*
 * onFinishInflate walks the inflated tree once and registers every RadioButton at any depth of
 * nesting. Each button's check listener unchecks all the other buttons, so at most one stays
 * checked across rows.
 */
package com.wx.calendar.lightand.ui.account

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton

/**
 * A RadioGroup whose RadioButtons may sit in nested rows: checking one unchecks the others, sets
 * mCheckedId and tells the listener. Unchecking never reports.
 */
class MultiLineRadioGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * Stays -1 until a button is checked; unchecking a button leaves the last id in place.
     */
    var mCheckedId = -1
    private var listener: OnCheckedChangeListener? = null
    private val buttons = mutableListOf<RadioButton>()

    interface OnCheckedChangeListener {
        fun onCheckedChanged(group: MultiLineRadioGroup, checkedId: Int)
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener) {
        this.listener = listener
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Only buttons present at inflation are collected; buttons added to the tree later are not
        // tracked.
        collect(this)
    }

    private fun collect(view: View) {
        if (view is RadioButton) {
            buttons.add(view)
            view.setOnCheckedChangeListener { button, isChecked ->
                if (isChecked) {
                    // Unchecking the other buttons fires their listeners with isChecked false,
                    // which do nothing, so the calls do not cascade.
                    buttons.filter { it !== button }.forEach { it.isChecked = false }
                    mCheckedId = button.id
                    listener?.onCheckedChanged(this, button.id)
                }
            }
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
    }
}
