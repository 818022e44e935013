/*
 * Shows a number in a TextView, wrapped in prefix and postfix, either at once or counting up from
 * 0 to the target over duration milliseconds. setNumberString parses the target as a BigDecimal
 * and drives a ValueAnimator whose BigDecimalEvaluator interpolates the value. The update and end
 * listeners receive this view. formatNumber reads both startNumber and targetNumber, so
 * targetNumber must be set before any formatting.
 */
package com.wx.calendar.lightand.view;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import app.ui.effect.NumberAnimEndListener;
import app.ui.effect.NumberAnimUpdateListener;

import java.math.BigDecimal;
import java.text.DecimalFormat;

@SuppressLint("AppCompatCustomView")
public class NumberAnimTextView extends TextView {

    public ValueAnimator animator;
    public String startNumber = "0";
    public String targetNumber;
    public long duration = 3000;
    public OnEndListener onEndListener;
    public String prefix = "";
    public String postfix = "";
    public boolean enableAnim = true;

    public NumberAnimTextView(Context context) {
        super(context);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 格式化数字
     */
    public final String formatNumber(BigDecimal number) {
        // Decimal places come from whichever of the two strings splits into more dot-separated
        // parts, with the target winning a tie. E.g. target "1234.56" gives the pattern
        // "#,##0.00", which formats 1234.5 as "1,234.50".
        StringBuilder pattern = new StringBuilder();
        String[] parts = startNumber.split("\\.");
        String[] targetParts = targetNumber.split("\\.");
        if (parts.length <= targetParts.length) {
            parts = targetParts;
        }

        int length = parts.length > 1 && parts[1] != null ? parts[1].length() : 0;

        pattern.append("#,##0");
        if (length > 0) {
            pattern.append(".");
            for (int i = 0; i < length; i++) {
                pattern.append("0");
            }
        }

        // DecimalFormat uses the default locale's symbols and rounds half-even, which trims the
        // long fractions the evaluator produces.
        return new DecimalFormat(pattern.toString()).format(number);
    }

    /**
     * 设置动画时间
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * 是否开启动画
     */
    public void setEnableAnim(boolean enableAnim) {
        this.enableAnim = enableAnim;
    }

    /**
     * 设置数字
     */
    public void setNumberString(String number) {
        // A running animation is stopped without its end listener, so only the new number is shown.
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        // Each call counts from 0 again, whatever value was shown before.
        startNumber = "0";
        targetNumber = number;
        if (!enableAnim) {
            // new BigDecimal throws NumberFormatException if the string isn't a plain decimal
            // number; the animated path below parses the same way.
            this.setText(prefix + formatNumber(new BigDecimal(targetNumber)) + postfix);
            return;
        }
        animator = ValueAnimator.ofObject(new BigDecimalEvaluator(), new BigDecimal(startNumber), new BigDecimal(targetNumber));
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new NumberAnimUpdateListener(this));
        animator.addListener(new NumberAnimEndListener(this));
        animator.start();
    }

    /**
     * 设置回调
     */
    public void setOnEndLisenter(OnEndListener onEndListener) {
        this.onEndListener = onEndListener;
    }

    /**
     * 设置前缀
     */
    public void setPrefixString(String prefix) {
        this.prefix = prefix;
    }

    /**
     * 设置后缀
     */
    public void setPostfixString(String postfix) {
        this.postfix = postfix;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (animator != null) {
            // The listeners stay attached here, so cancelling a running animation notifies the end
            // listener as a normal finish would.
            animator.cancel();
        }
    }

    /**
     * Callback type stored in onEndListener.
     */
    public interface OnEndListener {
        void onEnd();
    }

    /**
     * 处理 BigDecimal 动画时间差值器
     */
    public static class BigDecimalEvaluator implements TypeEvaluator {


        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            BigDecimal startData = (BigDecimal) startValue;
            BigDecimal endData = (BigDecimal) endValue;
            // Linear interpolation start + (end - start) * fraction, e.g. 0 to 100 at fraction
            // 0.25 gives 25. new BigDecimal(float) keeps the float's exact binary value, so most
            // fractions bring a long tail of digits for formatNumber to round.
            return endData.subtract(startData).multiply(new BigDecimal(fraction)).add(startData);

        }
    }
}
