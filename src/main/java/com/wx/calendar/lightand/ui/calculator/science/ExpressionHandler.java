package com.wx.calendar.lightand.ui.calculator.science;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Evaluates the expression SciencePresenter builds: numbers, π, e, + - * / (a value directly
 * followed by another multiplies, as in 2π), ^, a√b (the a-th root of b), prefix √ (square
 * root), postfix ! and %, brackets, sin cos tan cot asin acos atan acot (angles in the unit
 * Complex.system names), ln, lg, cbrt(x) and remn(a,b), the remainder of a divided by b.
 * <p>
 * Returns {result, "false"}. The result is a plain decimal rounded to 15 significant digits, in
 * "E" notation below 1E-10 or from 1E+16 on; a division by zero (or ln 0, tan 90°) gives "∞", a
 * value outside a function's domain "NaN", a value past the double range "值太大了，超出范围",
 * a malformed expression "表达式错误". "true" in [1] would ask the presenter to show [0] as it
 * stands; every result here goes through its checks and formatting instead.
 */
public class ExpressionHandler {

    /**
     * These messages travel as ArithmeticException messages and become the result text.
     */
    private static final String ERROR = "表达式错误";
    private static final String INFINITE = "∞";
    private static final String TOO_BIG = "值太大了，超出范围";
    /** Longer names first, so "acos" is not read as "a" + "cos"; "e" last, so "esin(" is e·sin. */
    private static final String[] NAMES = {"asin", "acos", "atan", "acot", "sin", "cos", "tan", "cot", "cbrt", "remn", "ln", "lg", "e"};

    private final String s;
    /**
     * The read position; each parse method consumes characters from here.
     */
    private int pos;

    private ExpressionHandler(String s) {
        this.s = s;
    }

    public static String[] calculation(String expression) {
        try {
            ExpressionHandler handler = new ExpressionHandler(expression);
            double value = handler.expr();
            // expr stops at the first character it cannot use, so leftover text such as "2)" makes
            // the whole expression an error.
            if (handler.pos != expression.length()) {
                return new String[]{ERROR, "false"};
            }
            return new String[]{text(value), "false"};
        } catch (ArithmeticException e) {
            return new String[]{e.getMessage(), "false"};
        } catch (RuntimeException e) {
            // Covers expect's IllegalArgumentException and the NumberFormatException that
            // parseDouble throws for "" or "1.2.3".
            return new String[]{ERROR, "false"};
        }
    }

    /**
     * Lowest precedence, left to right: 8-3-2 = 3.
     */
    private double expr() {
        double v = term();
        while (true) {
            if (eat('+')) {
                v = ok(v + term());
            } else if (eat('-')) {
                v = ok(v - term());
            } else {
                return v;
            }
        }
    }

    private double term() {
        double v = unary();
        while (true) {
            if (eat('*')) {
                v = ok(v * unary());
            } else if (eat('/')) {
                v = divide(v, unary());
            } else if (pos < s.length() && (Character.isLetterOrDigit(s.charAt(pos)) || s.charAt(pos) == '(')) {
                v = ok(v * unary());
            } else {
                return v;
            }
        }
    }

    private double unary() {
        if (eat('-')) {
            // A sign binds looser than ^: -2^2 = -4, and --3 = 3.
            return -unary();
        }
        return power();
    }

    /** ^ and a√b bind tighter than a sign on their left and group to the right: 2^3^2 = 2^9. */
    private double power() {
        double v = postfix();
        if (eat('^')) {
            // The exponent goes through unary, so 2^-1 = 0.5.
            return ok(Math.pow(v, unary()));
        }
        if (eat('√')) {
            // The index is on the left and the radicand on the right: 3√8 = 2.
            return root(unary(), v);
        }
        return v;
    }

    private double postfix() {
        double v = primary();
        while (true) {
            // Postfix operators repeat: 3!! = 6! = 720.
            if (eat('!')) {
                v = factorial(v);
            } else if (eat('%')) {
                // % only divides by 100: 200+10% = 200.1, not 220.
                v = v / 100;
            } else {
                return v;
            }
        }
    }

    private double primary() {
        if (eat('(')) {
            double v = expr();
            expect(')');
            return v;
        }
        if (eat('π')) {
            return Math.PI;
        }
        if (eat('√')) {
            // The radicand is just the next factor: √4+5 = 7, and √-4 gives "NaN".
            return root(unary(), 2);
        }
        for (String name : NAMES) {
            if (s.startsWith(name, pos)) {
                pos += name.length();
                // A function name must be followed by "(" (see expect); "e" takes no bracket, so
                // 2e = 2·e.
                return name.equals("e") ? Math.E : function(name);
            }
        }
        // Digits and dots only. When nothing is read (end of text, an unknown letter) the
        // substring is "", and parseDouble throws, giving ERROR.
        int start = pos;
        while (pos < s.length() && (s.charAt(pos) == '.' || s.charAt(pos) >= '0' && s.charAt(pos) <= '9')) {
            pos++;
        }
        // A digit string past the double range parses as Infinity, and ok turns that into TOO_BIG.
        return ok(Double.parseDouble(s.substring(start, pos)));
    }

    private double function(String name) {
        expect('(');
        double x = expr();
        // Only remn reads a second argument.
        double y = 0;
        if (name.equals("remn")) {
            expect(',');
            y = expr();
        }
        expect(')');
        // Only the forward functions convert their argument; the inverse ones convert their result
        // with unit. So in degrees asin(0.5) = 30.
        double angle = Complex.system == 2 ? Math.toRadians(x) : x;
        double unit = Complex.system == 2 ? 180 / Math.PI : 1;
        switch (name) {
            case "sin":
                return snap(Math.sin(angle));
            case "cos":
                return snap(Math.cos(angle));
            case "tan":
                // Both parts are snapped first, so at 90° cos is exactly 0 and tan gives "∞"
                // instead of a huge number.
                return divide(snap(Math.sin(angle)), snap(Math.cos(angle)));
            case "cot":
                return divide(snap(Math.cos(angle)), snap(Math.sin(angle)));
            case "asin":
                return ok(Math.asin(x)) * unit;
            case "acos":
                return ok(Math.acos(x)) * unit;
            case "atan":
                return Math.atan(x) * unit;
            case "acot":
                // acot(0): 1/0 is Infinity in double arithmetic, and atan of it is π/2 (90°), not
                // an error.
                return Math.atan(1 / x) * unit;
            case "ln":
                // ln of a negative number is NaN, giving "NaN"; ln 0 reaches pole and gives "∞".
                return ok(Math.log(pole(x)));
            case "lg":
                return ok(Math.log10(pole(x)));
            case "cbrt":
                return Math.cbrt(x);
            default:
                // remn uses Java's remainder, whose sign follows x: remn(-7,3) = -1. remn(a,0) is
                // NaN.
                return ok(x % y);
        }
    }

    private static double factorial(double n) {
        // Only whole numbers from 0 up: 3.5! and (-1)! give "NaN".
        if (n < 0 || n != Math.rint(n)) {
            throw new ArithmeticException("NaN");
        }
        double r = 1;
        // 170! fits in a double and 171! overflows, so ok stops even a huge n within 171 steps.
        for (int i = 2; i <= n; i++) {
            r = ok(r * i);
        }
        return r;
    }

    /** The a-th root of x; an odd root of a negative number stays real: 3√-8 = -2. */
    private static double root(double x, double a) {
        // a % 2 == 1 holds only for positive odd whole indexes; all other indexes go to pow.
        if (x < 0 && a % 2 == 1) {
            return -Math.pow(-x, 1 / a);
        }
        // pole(a) makes a 0th root "∞". An even root of a negative number is NaN.
        return ok(Math.pow(x, 1 / pole(a)));
    }

    private static double divide(double a, double b) {
        return ok(a / pole(b));
    }

    /** A zero divisor (x/0, ln 0, tan 90°) is a pole: the engine's infinity, "∞". */
    private static double pole(double x) {
        // -0.0 == 0 is true as well.
        if (x == 0) {
            throw new ArithmeticException(INFINITE);
        }
        return x;
    }

    /**
     * Every arithmetic step passes through here, so NaN and infinities never reach text.
     */
    private static double ok(double v) {
        if (Double.isNaN(v)) {
            throw new ArithmeticException("NaN");
        }
        if (Double.isInfinite(v)) {
            throw new ArithmeticException(TOO_BIG);
        }
        return v;
    }

    /** sin and cos to 15 decimals, so sin(180°) and cos(π/2) are 0 rather than 1E-16. */
    private static double snap(double v) {
        return Math.rint(v * 1e15) / 1e15;
    }

    private static String text(double v) {
        // new BigDecimal(v) is the exact binary value; 15 digits hide the noise, so 0.1+0.2 prints
        // 0.3, not 0.30000000000000004.
        BigDecimal b = new BigDecimal(v).round(new MathContext(15)).stripTrailingZeros();
        // Any zero, including -0.0, prints as "0".
        if (b.signum() == 0) {
            return "0";
        }
        double a = Math.abs(v);
        // The thresholds test v: 12345 prints "12345", 1E16 prints "1E+16", 1.5E-11 prints
        // "1.5E-11".
        return a >= 1e16 || a < 1e-10 ? b.toString() : b.toPlainString();
    }

    private boolean eat(char c) {
        // Spaces are never skipped: "2 + 3" is an error.
        if (pos < s.length() && s.charAt(pos) == c) {
            pos++;
            return true;
        }
        return false;
    }

    private void expect(char c) {
        if (!eat(c)) {
            // Turned into ERROR by calculation.
            throw new IllegalArgumentException(s);
        }
    }
}
