/*
 * When the number animation ends, sets the text to prefix, targetNumber and postfix joined as
 * plain strings, without formatNumber. It then calls the view's onEndListener if one is set.
 */
package app.ui.effect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.wx.calendar.lightand.view.NumberAnimTextView;

/**
 * @Class: NumberAnimEndListener
 * @Desc： (数字动画结束监听)
 *
 */
public class NumberAnimEndListener extends AnimatorListenerAdapter {

    public final NumberAnimTextView textView;

    public NumberAnimEndListener(NumberAnimTextView numberAnimTextView) {
        super();
        this.textView = numberAnimTextView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        textView.setText(textView.prefix + textView.targetNumber + textView.postfix);
        if(textView.onEndListener != null) {
            textView.onEndListener.onEnd();
        }
    }
}
