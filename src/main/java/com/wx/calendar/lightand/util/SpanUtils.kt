package com.wx.calendar.lightand.util

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/**
 * Builds a styled text piece by piece: each setter styles the piece appended last. create() also
 * puts the text on the TextView given to with(), with link movement when a piece is clickable.
 */
class SpanUtils private constructor(private val textView: TextView?) {
    private val builder = SpannableStringBuilder()
    /**
     * Where the last appended piece starts. Each setter spans from here to the builder's current
     * end.
     */
    private var start = 0
    private var clickable = false

    fun append(text: CharSequence): SpanUtils {
        start = builder.length
        builder.append(text)
        return this
    }

    fun setForegroundColor(color: Int): SpanUtils {
        // EXCLUSIVE_EXCLUSIVE: text appended later does not take on this style.
        builder.setSpan(ForegroundColorSpan(color), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun setClickSpan(span: ClickableSpan): SpanUtils {
        builder.setSpan(span, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        clickable = true
        return this
    }

    fun create(): SpannableStringBuilder {
        if (textView != null) {
            // Without LinkMovementMethod, a ClickableSpan on a TextView receives no clicks.
            if (clickable) textView.movementMethod = LinkMovementMethod.getInstance()
            textView.text = builder
        }
        return builder
    }

    companion object {
        @JvmStatic
        fun with(textView: TextView): SpanUtils = SpanUtils(textView)
    }
}
