package com.wx.calendar.lightand.util

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Exact decimal arithmetic.
 */
object ArithUtil {
    /** v1 / v2, rounded half up to 10 decimals. */
    fun div(v1: Double, v2: Double): Double =
        BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), 10, RoundingMode.HALF_UP).toDouble()
}
