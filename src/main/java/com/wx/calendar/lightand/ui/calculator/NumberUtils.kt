package com.wx.calendar.lightand.ui.calculator

/**
 * For example "12.", ".5" and "-3" match; "1,000", "1e3" and "-" do not.
 */
object NumberUtils {
    /**
     * True for a plain decimal that MoneyUtil can read: digits with at most one ".", after an
     * optional "-"; no grouping commas, exponent or NaN.
     */
    fun isNumber(str: String): Boolean = str.matches(Regex("-?(\\d+\\.?\\d*|\\.\\d+)"))
}
