/*
 * Drives a scientific calculator's input. onDigitBtnClicked receives each button text and keeps
 * the number being typed in currentNumber (raw) and format (display), with a pending binary
 * operator in symbol. When the next token arrives, these are committed into the display text
 * currentValue and the evaluation text calculateCurrent. updateCurrentValue appends function and
 * special tokens to both texts; on "=", equal balances brackets, rewrites display tokens into the
 * evaluator's syntax, runs ExpressionHandler.calculation and formats the result. onClean either
 * clears everything or steps both texts back by one entry, and all text to show goes out through
 * InputListener.
 */
package com.wx.calendar.lightand.ui.calculator;

import com.wx.calendar.lightand.ui.calculator.science.Complex;
import com.wx.calendar.lightand.ui.calculator.science.ExpressionHandler;

import java.math.BigDecimal;
import java.text.NumberFormat;

/**
 * 科学计算器
 */
public class SciencePresenter {

    /**
     * Display expression frozen when "=" is pressed; it is shown as the history line and closed by
     * mend.
     */
    public String valueAll = "";
    public String currentValue = "";
    /**
     * Mode codes accepted by onClean.
     */
    public int ALL_CLEAN = 1;
    public int GRADUALLY_CLEAN = 2;
    public String symbol = "";
    /**
     * These two strings double as the button texts matched in onDigitBtnClicked; system holds the
     * one last chosen and starts as radians.
     */
    public String radians = "Radians", degrees = "degrees", system = radians;

    /**
     * Shared formatter whose maximum fraction digits are set by digit entry (30) and by equal (10
     * or the chosen decimal places); the % and +/- buttons reuse whichever value was set last.
     */
    public NumberFormat mFormat = NumberFormat.getInstance();
    public String format = "";
    /**
     * currentNumber is the raw number being typed and not yet committed into calculateCurrent;
     * format is its display form.
     */
    public String currentNumber = "", calculateCurrent = "";
    /**
     * Set by "!" when its operand has more than two characters; equal then reports out of range
     * instead of evaluating.
     */
    public boolean isBig = false;
    /**
     * True after "=", so the next digit starts a new expression instead of extending the result.
     */
    public boolean isEqual = false;

    /**
     * 历史记录和当前的值
     */
    public interface InputListener {
        /**
         * Receives the history line: the frozen expression, and again with "=" once its brackets
         * are closed.
         */
        void onExpression(String e);

        void onCurrentValue(String c);

        /**
         * Receives the outcome of "=", and also the error text when % or +/- fails.
         */
        void onEqualResult(String r);

        void onFunctionCapital();
    }

    public InputListener listener;

    /**
     * 点击等于的结果
     */
    private void equal() {
        // Set before evaluating, so whatever the outcome, the next digit starts afresh.
        isEqual = true;
        listener.onExpression(valueAll);
        // 补全两个表达式的右括号
        mend();
        // Display tokens are rewritten into the evaluator's syntax. mod becomes a comma, which is
        // then detected to wrap the whole expression, so 7mod3 is sent as remn(7,3).
        calculateCurrent = calculateCurrent.replaceAll("×", "*");
        calculateCurrent = calculateCurrent.replaceAll("÷", "/");
        calculateCurrent = calculateCurrent.replaceAll("mod", ",");
        calculateCurrent = calculateCurrent.replaceAll("sin-1", "asin");
        calculateCurrent = calculateCurrent.replaceAll("cos-1", "acos");
        calculateCurrent = calculateCurrent.replaceAll("tan-1", "atan");
        calculateCurrent = calculateCurrent.replaceAll("cot-1", "acot");
        try {
            String[] result;
            //阶乘的操作数过大时直接提示超出范围
            if (isBig) {
                listener.onCurrentValue("值太大了，超出范围");
                listener.onEqualResult("值太大了，超出范围");
            } else {
                //含有逗号表示取余运算
                if (calculateCurrent.contains(",")) {
                    result = ExpressionHandler.calculation("remn(" + calculateCurrent + ")");
                } else {
                    result = ExpressionHandler.calculation(calculateCurrent);
                }
                // result[1] being "true" is how the evaluator's result is used verbatim. Otherwise
                // result[0] is screened for error and infinity texts before it is parsed as a
                // BigDecimal.
                if (result[1].equals("true")) {
                    listener.onCurrentValue(result[0]);
                    listener.onEqualResult(result[0]);
                } else {
                    if (result[0].equals("∞") || result[0].equals("表达式错误") || result[0].equals("nan+nan*i")
                            || result[0].equals("Infinity") || result[0].equals("-Infinity") || result[0].equals("NaN")) {
                        listener.onCurrentValue("表达式错误");
                        listener.onEqualResult("表达式错误");
                    } else {
                        if (result[0].contains("E")) {
                            currentValue = result[0];
                            listener.onCurrentValue(result[0]);
                            listener.onEqualResult(result[0]);
                        } else if (result[0].contains("值太大了，超出范围")) {
                            listener.onCurrentValue(result[0]);
                        } else {
                            // The result's raw text replaces calculateCurrent, so a following
                            // operator continues from the result.
                            calculateCurrent = result[0];
                            // A decimal setting of 0 means 10 fraction digits, so 1÷3 shows
                            // 0.3333333333.
                            BigDecimal mBigDecimal = new BigDecimal(calculateCurrent);
                            //设置显示的小数位数
                            if (AppConstant.getInstance().getDecimalPoint() == 0) {
                                mFormat.setMaximumFractionDigits(10);
                            } else {
                                mFormat.setMaximumFractionDigits(AppConstant.getInstance().getDecimalPoint());
                            }
                            format = mFormat.format(mBigDecimal);
                            // A zero result clears currentValue, so a following "=" alone does
                            // nothing and input restarts on an empty display.
                            if (format.equals("0.0") || format.equals("0")) {
                                currentValue = "";
                            } else {
                                currentValue = format;
                            }
                            listener.onCurrentValue(format);
                            listener.onEqualResult(format);
                        }
                    }
                }
                // The pending number is cleared only after an evaluation; on the isBig path it is
                // kept.
                currentNumber = "";
                format = "";
            }
        } catch (Exception e) {
            // Any failure, such as a result text that BigDecimal cannot parse, is only printed.
            e.printStackTrace();
        }
        if (!calculateCurrent.isEmpty()) {
            //去掉结果末尾的 .0
            if ((calculateCurrent.indexOf(".0")) == (calculateCurrent.length() - 2)) {
                calculateCurrent = calculateCurrent.replace(".0", "");
            }
        }
    }

    /**
     * 补全两个表达式缺少的右括号
     */
    private void mend() {
        // Counts '(' and ')' in each text on its own and appends the missing ')', so sin(30
        // becomes sin(30); surplus ')' are left as they are.
        int all = 0, par = 0;
        for (int i = 0; i < valueAll.length(); i++) {
            if (valueAll.charAt(i) == '(') {
                all++;
            }
            if (valueAll.charAt(i) == ')') {
                par++;
            }
        }
        for (int j = all - par; j > 0; j--) {
            valueAll += ")";
        }

        int all2 = 0, par2 = 0;
        for (int i = 0; i < calculateCurrent.length(); i++) {
            if (calculateCurrent.charAt(i) == '(') {
                all2++;
            }
            if (calculateCurrent.charAt(i) == ')') {
                par2++;
            }
        }
        for (int j = all2 - par2; j > 0; j--) {
            calculateCurrent += ")";
        }
        // The history line is sent again with "=" once the display expression is closed.
        listener.onExpression(valueAll + "=");
    }

    /**
     * 各种特殊符号点击操作
     */
    private void updateCurrentValue(String btn) {
        // For token buttons the caller has already committed the pending operator and number, so
        // verify and "!" see the number just typed.
        switch (btn) {
            case "(":
            case ")":
            case "π":
            case "e":
                // Brackets and constants are appended without checking what precedes them.
                calculateCurrent += btn;
                currentValue += btn;
                listener.onCurrentValue(currentValue);
                break;
            case "^":
            case "√":
            case "2√":
                // Postfix and binary tokens need an operand before them, which verify checks on
                // the display text.
                if (verify()) {
                    calculateCurrent += btn;
                    currentValue += btn;
                    listener.onCurrentValue(currentValue);
                }
                break;
            case "cot-1":
            case "tan-1":
            case "sin-1":
            case "cos-1":
            case "ln":
            case "lg":
            case "tan":
            case "sin":
            case "cot":
            case "cos":
                // Each function opens a bracket that mend closes at "=" if the user does not.
                calculateCurrent += btn + "(";
                currentValue += btn + "(";
                listener.onCurrentValue(currentValue);
                break;
            case "%":
                if (!currentNumber.isEmpty()) {
                    // % acts on the number still being typed: the result replaces currentNumber
                    // (without commas) and format, and is shown after the committed text.
                    String[] percent = ExpressionHandler.calculation(currentNumber + "%");
                    if (!percent[0].equals("∞") && !percent[0].equals("表达式错误") && !percent[0].equals("nan+nan*i")
                            && !percent[0].equals("Infinity") && !percent[0].equals("-Infinity") && !percent[0].equals("值太大了，超出范围")) {
                        BigDecimal b = new BigDecimal(percent[0]);
                        format = mFormat.format(b);
                        currentNumber = format.replaceAll(",", "");
                        listener.onCurrentValue(currentValue + format);
                    } else {
                        listener.onCurrentValue("表达式错误");
                        listener.onEqualResult("表达式错误");
                        return;
                    }
                }
                break;
            case "+/-":
                if (!currentNumber.isEmpty()) {
                    if (!currentNumber.equals("0")) {
                        // Negation is computed as 0-n; a number of exactly 0 is left unchanged.
                        String[] strings = ExpressionHandler.calculation("0-" + currentNumber);
                        if (strings[0].equals("∞") || strings[0].equals("表达式错误") || strings[0].equals("nan+nan*i")
                                || strings[0].equals("Infinity") || strings[0].equals("-Infinity") || strings[0].equals("值太大了，超出范围")) {
                            listener.onCurrentValue("表达式错误");
                            listener.onEqualResult("表达式错误");
                            return;
                        } else {
                            BigDecimal mBigDecimal = new BigDecimal(strings[0]);
                            format = mFormat.format(mBigDecimal);
                            currentNumber = format.replaceAll(",", "");
                            double aDouble = Double.parseDouble(currentNumber);
                            // Negative values are shown in brackets, so 5 becomes (-5) on screen
                            // while currentNumber holds -5.
                            if (aDouble < 0) {
                                format = "(" + format + ")";
                            }
                            listener.onCurrentValue(currentValue + format);
                        }
                    }
                    if (!currentNumber.isEmpty()) {
                        // Same trailing .0 removal as at the end of equal.
                        if ((currentNumber.indexOf(".0")) == (currentNumber.length() - 2)) {
                            currentNumber = currentNumber.replace(".0", "");
                        }
                    }
                }
                break;
            case ".":
                //给当前数字或已有表达式添加小数点；运算符之后的小数点开始新的数字 0.
                if (!symbol.isEmpty() && format.isEmpty()) {
                    format = "0";
                    currentNumber = "0";
                }
                // For example, 5 then + then . shows 5+0. When no number is being typed, the point
                // goes onto the committed text if that text has none; on empty input nothing
                // changes.
                if (!format.isEmpty() && !format.contains(".")) {
                    format += ".";
                    currentNumber += btn;
                } else if (!currentValue.isEmpty() && !currentValue.contains(".")) {
                    currentValue += ".";
                    calculateCurrent += ".";
                }
                listener.onCurrentValue(currentValue + symbol + format);
                break;
            case "mod":
                if (verify()) {
                    calculateCurrent += btn;
                    currentValue += btn;
                    listener.onCurrentValue(currentValue);
                }
                break;
            case "=":
                if (!currentValue.isEmpty()) {
                    equal();
                }
                break;
            case "3√":
                //开3次方
                calculateCurrent += "cbrt(";
                // The display keeps 3√( while the evaluator receives cbrt(.
                currentValue += "3√(";
                listener.onCurrentValue(currentValue);
                break;
            case "x3":
                calculateCurrent += "^3";
                currentValue += "^3";
                listener.onCurrentValue(currentValue);
                break;
            case "x2":
                calculateCurrent += "^2";
                currentValue += "^2";
                listener.onCurrentValue(currentValue);
                break;
            case "!":
                if (verify()) {
                    //操作数超过两位时阶乘值过大
                    if (currentNumber.length() > 2) {
                        // The raw length counts every character, so 100 and 1.5 both set isBig
                        // while 99 does not.
                        isBig = true;
                    } else {
                        isBig = false;
                    }
                    calculateCurrent += btn;
                    currentValue += btn;
                    listener.onCurrentValue(currentValue);
                }
                break;
            case "大写":
                // Only notifies the listener; no state changes.
                listener.onFunctionCapital();
                break;
        }

    }

    /**
     * Returns true on an empty display or when the display ends in a digit, e or π. Grouping
     * commas do not matter, because a formatted number still ends in a digit.
     */
    private boolean verify() {
        //当前输入的值
        if (!currentValue.isEmpty()) {
            //获取末尾的值
            String substring = currentValue.substring(currentValue.length() - 1);
            //末尾为数字、e 或 π 时才允许继续输入
            if (substring.matches("[0-9eπ]")) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * The pending operator is committed first so a backspace can remove it like any other
     * character; isBig is cleared in both modes.
     */
    public void onClean(int mode) {
        currentValue += symbol;
        calculateCurrent += symbol;
        isBig = false;
        symbol = "";
        if (mode == ALL_CLEAN) {
            valueAll = "";
            currentValue = "";
            currentNumber = "";
            calculateCurrent = "";
            format = "";
            listener.onCurrentValue("");
            listener.onExpression(valueAll);
        } else if (mode == GRADUALLY_CLEAN) {
            //1、先删除显示的表达式末尾
            if (!format.isEmpty()) {
                // While a number is being typed, only its display form loses a character.
                format = format.substring(0, format.length() - 1);
            } else if (!currentValue.isEmpty()) {
                String reverse = currentValue.substring(currentValue.length() - 1);
                if (reverse.matches("[0-9]")) {
                    currentValue = currentValue.substring(0, currentValue.length() - 1);
                } else {
                    // Otherwise the last non-digit character is dropped, and the numeric run
                    // before it, back to the previous non-numeric character, moves into format so
                    // it can be edited again. For example, 5+12( becomes 5+ with format 12, and 5+
                    // becomes empty with format 5.
                    for (int i = currentValue.length() - 1; i >= 0; i--) {
                        // Reaching the start means everything before the last character is
                        // numeric.
                        if (i == 0) {
                            format = currentValue.substring(0, currentValue.length() - 1);
                            currentValue = "";
                            break;
                        }
                        String substring = currentValue.substring(i - 1, i);
                        if (!substring.matches("[0-9.,]")) {
                            format = currentValue.substring(i, currentValue.length() - 1);
                            currentValue = currentValue.substring(0, i);
                            break;
                        }
                    }
                }
            }
            //2、再删除参与计算的表达式末尾
            if (!currentNumber.isEmpty()) {
                // The evaluation text is trimmed the same way, but its numeric set has no comma
                // because its numbers carry no grouping.
                currentNumber = currentNumber.substring(0, currentNumber.length() - 1);
            } else if (!calculateCurrent.isEmpty()) {
                String reverse2 = calculateCurrent.substring(calculateCurrent.length() - 1);
                if (reverse2.matches("[0-9]")) {
                    calculateCurrent = calculateCurrent.substring(0, calculateCurrent.length() - 1);
                } else {
                    for (int i = calculateCurrent.length() - 1; i >= 0; i--) {
                        if (i == 0) {
                            currentNumber = calculateCurrent.substring(0, calculateCurrent.length() - 1);
                            calculateCurrent = "";
                            break;
                        }
                        String substring2 = calculateCurrent.substring(i - 1, i);
                        if (!substring2.matches("[0-9.]")) {
                            currentNumber = calculateCurrent.substring(i, calculateCurrent.length() - 1);
                            calculateCurrent = calculateCurrent.substring(0, i);
                            break;
                        }
                    }
                }
            }
            listener.onCurrentValue(currentValue + format);
        }
    }

    public void onDigitBtnClicked(String btn) {
        if (btn.equals("π") || btn.equals("e") || btn.equals("sin") || btn.equals("!") || btn.equals("cos") || btn.equals("tan") ||
                btn.equals("cot") || btn.equals("lg") || btn.equals("^") || btn.equals("√") || btn.equals("sin-1") || btn.equals("cos-1") ||
                btn.equals("tan-1") || btn.equals("cot-1") || btn.equals("ln") || btn.equals("x2") || btn.equals("x3") || btn.equals("2√") ||
                btn.equals("3√") || btn.equals("mod") || btn.equals("(") || btn.equals(")")) {
            // Token buttons commit the pending operator and number to both texts before
            // updateCurrentValue runs, and clear them only afterwards so "!" can still read
            // currentNumber.
            isEqual = false;
            currentValue += symbol;//先拼接运算符，再拼接数字
            currentValue += format;
            calculateCurrent += symbol;
            calculateCurrent += currentNumber;
            updateCurrentValue(btn);
            format = "";
            currentNumber = "";
            symbol = "";
        } else if (btn.equals("大写")) {
            updateCurrentValue(btn);
        } else if (btn.equals(radians) || btn.equals(degrees)) {
            isEqual = false;
            currentValue += symbol;
            currentValue += format;
            calculateCurrent += symbol;
            calculateCurrent += currentNumber;
            system = btn;
            if (system.equals(radians)) {
                // Complex.system is set to 1 for radians and 2 for degrees, after the pending
                // input is committed as for other tokens.
                Complex.system = 1;
            } else {
                Complex.system = 2;
            }
            format = "";
            currentNumber = "";
            symbol = "";
        } else if (btn.equals(".") || btn.equals("%") || btn.equals("+/-")) {
            // These buttons act on the pending number, so nothing is committed first.
            isEqual = false;
            // As in equal(): an error text the listener cannot read (MoneyUtil) must not crash.
            try {
                updateCurrentValue(btn);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (btn.equals("=")) {
            currentValue += symbol;
            currentValue += format;
            calculateCurrent += symbol;
            calculateCurrent += currentNumber;
            // valueAll freezes the display expression, including any trailing operator, before
            // equal evaluates it.
            valueAll = currentValue;
            currentNumber = "";
            symbol = "";
            listener.onCurrentValue(valueAll);
            updateCurrentValue(btn);
        } else if (btn.equals("0") || btn.equals("1") || btn.equals("2") || btn.equals("3")
                || btn.equals("4") || btn.equals("5") || btn.equals("6") || btn.equals("7") || btn.equals("8") || btn.equals("9")) {
            if (isEqual) {//已经按过等于时，输入数字开始新的表达式
                // Only the committed texts are cleared here, since equal already emptied
                // currentNumber and format except on the isBig path.
                calculateCurrent = "";
                currentValue = "";
                isEqual = false;
                isBig = false;
            }
            currentValue += symbol;
            calculateCurrent += symbol;
            currentNumber += btn;
            //连续输入 0 时只保留一个 0
            if (!currentNumber.contains(".")) {
                BigDecimal b = new BigDecimal(currentNumber);
                // For example, 0 then 0 gives 00, which formats as 0 and is reset to 0; 0 then 5
                // keeps 05 raw but shows 5.
                if (mFormat.format(b).equals("0") && btn.equals("0")) {
                    currentNumber = "0";
                }
            }
            // A fractional number ending in 0 is shown raw so NumberFormat does not drop the zero,
            // so 1.50 stays 1.50. Otherwise grouping applies, so 1234 shows as 1,234 in an English
            // locale.
            if (currentNumber.contains(".") && currentNumber.endsWith("0")) {
                format = currentNumber;
            } else {
                BigDecimal b = new BigDecimal(currentNumber);
                // Up to 30 fraction digits so typed decimals are not rounded on screen.
                mFormat.setMaximumFractionDigits(30);
                //对最新值的处理
                format = mFormat.format(b);
            }
            symbol = "";
            listener.onCurrentValue(currentValue + format);
        } else if (btn.equals("+") || btn.equals("×") || btn.equals("÷") || btn.equals("-")) {
            isEqual = false;
            // A second operator while one is pending is ignored rather than replacing it.
            if (symbol.matches("[+×÷-]")) {
                return;
            }
            //首先输入减号以外的运算符时，以 0 作为左操作数
            if (!btn.equals("-")) {
                if (format.isEmpty() && currentNumber.isEmpty() && currentValue.isEmpty()) {
                    format = "0";
                    currentNumber = "0";
                }
            }
            // The number is committed to both texts, and the operator waits in symbol, shown after
            // the display text.
            currentValue += format;
            calculateCurrent += currentNumber;
            currentNumber = "";
            format = "";
            symbol = btn;
            listener.onCurrentValue(currentValue + btn);
        }
    }

    /**
     * The input methods call listener without a null check, so this must run before any button
     * input.
     */
    public void setOnInputListener(InputListener listener) {
        this.listener = listener;
    }
}
