package com.wx.calendar.lightand.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic.
 */
public class ArithUtil {
    /** v1 / v2, rounded half up to 10 decimals. */
    public static double div(double v1, double v2) {
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), 10, RoundingMode.HALF_UP).doubleValue();
    }
}
