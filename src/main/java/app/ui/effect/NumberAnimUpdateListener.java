/*
 * On each frame, casts the animated value to BigDecimal and shows it through formatNumber between
 * prefix and postfix. The animator must produce BigDecimal values, or the cast throws
 * ClassCastException.
 */
package app.ui.effect;

import android.animation.ValueAnimator;

import com.wx.calendar.lightand.view.NumberAnimTextView;

import java.math.BigDecimal;

/**
 * @Class: NumberAnimUpdateListener
 * @Desc： (数字动画更新监听)
 *
 */
public class NumberAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final NumberAnimTextView textView;

    public NumberAnimUpdateListener(NumberAnimTextView numberAnimTextView ) {
        super();
        this.textView = numberAnimTextView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        BigDecimal number = (BigDecimal) animation.getAnimatedValue();
        textView.setText(textView.prefix + textView.formatNumber(number) + textView.postfix);
    }
}
