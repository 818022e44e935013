package com.wx.calendar.lightand.ui.calculator.science;

/**
 * Angle mode of the trigonometric functions in ExpressionHandler, set by SciencePresenter:
 * 1 radians, 2 degrees. The presenter starts in radians.
 */
public class Complex {
    /**
     * Static, so one mode holds for every evaluation. Any value other than 2 is read as radians.
     */
    public static int system = 1;
}
