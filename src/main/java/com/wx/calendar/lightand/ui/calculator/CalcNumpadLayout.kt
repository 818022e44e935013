package com.wx.calendar.lightand.ui.calculator

import com.wx.calendar.lightand.R

/**
 * Numpad layouts; buttonIds[i] is the key of digit i.
 */
enum class CalcNumpadLayout(val buttonIds: IntArray) {
    /**
     * Order matters: the index is the digit, so keys must stay in 0–9 order.
     */
    CALCULATOR(intArrayOf(R.id.calc_btn_0, R.id.calc_btn_1, R.id.calc_btn_2, R.id.calc_btn_3, R.id.calc_btn_4,
        R.id.calc_btn_5, R.id.calc_btn_6, R.id.calc_btn_7, R.id.calc_btn_8, R.id.calc_btn_9))
}
