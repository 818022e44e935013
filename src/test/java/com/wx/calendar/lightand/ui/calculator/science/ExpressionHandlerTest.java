/*
 * Calls ExpressionHandler.calculation directly and compares element 0 of the returned array, the
 * text result, for precedence, error texts, powers and roots, and trigonometry. Element 1 holds a
 * flag as text, "false" for 7/0. Complex.system picks the angle mode, with 2 giving degrees as
 * these asserts show, and radians() sets it back to 1 after each test.
 */
package com.wx.calendar.lightand.ui.calculator.science;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class ExpressionHandlerTest {

    private static String calc(String expression) {
        return ExpressionHandler.calculation(expression)[0];
    }

    @After
    public void radians() {
        Complex.system = 1;
    }

    @Test
    public void precedenceAndBrackets() {
        assertEquals("24", calc("12+3*4"));
        assertEquals("60", calc("(12+3)*4"));
        assertEquals("0.3", calc("0.1+0.2"));
        // Unary minus binds looser than ^, so -2^2 is -(2^2) = -4; ^ groups to the right, so 2^3^2
        // is 2^9 = 512.
        assertEquals("-4", calc("-2^2"));
        assertEquals("512", calc("2^3^2"));
    }

    @Test
    public void errorsGiveThePresentersTexts() {
        assertEquals("∞", calc("7/0"));
        assertEquals("false", ExpressionHandler.calculation("7/0")[1]);
        assertEquals("表达式错误", calc("1+*2"));
        assertEquals("表达式错误", calc("remn(1,2,3)"));
        assertEquals("值太大了，超出范围", calc("10^400"));
        assertEquals("NaN", calc("√(0-4)"));
    }

    @Test
    public void factorialPowerRootsRemainderPercent() {
        assertEquals("120", calc("5!"));
        assertEquals("1024", calc("2^10"));
        assertEquals("1E+20", calc("10^20"));
        assertEquals("3", calc("2√9"));
        assertEquals("-2", calc("cbrt(0-8)"));
        assertEquals("2", calc("remn(17,5)"));
        assertEquals("0.5", calc("50%"));
    }

    @Test
    public void trigonometryInBothAngleModes() {
        assertEquals("-1", calc("cos(π)"));
        Complex.system = 2;
        assertEquals("90", calc("asin(1)"));
        assertEquals("1", calc("tan(45)"));
        assertEquals("∞", calc("tan(90)"));
    }
}
