package com.wx.calendar.lightand.ui.account

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout

/**
 * Watches the window's visible frame: when the soft keyboard takes more than a quarter of the
 * screen it reports it shown (and back hidden), and with resize the content is fitted to the frame
 * left above the keyboard (the AndroidBug5497 workaround).
 */
class AndroidBugInputBoxAndSoftKeyboard private constructor(activity: Activity, private val resize: Boolean, private val listener: OnChangeListener) {
    /**
     * The activity's own root view, so this must run after setContentView.
     */
    private val content: View = activity.findViewById<FrameLayout>(android.R.id.content).getChildAt(0)
    private var usableHeight = 0
    private var isShow = false

    interface OnChangeListener {
        fun showChange(isShow: Boolean)
    }

    init {
        content.viewTreeObserver.addOnGlobalLayoutListener { layoutChanged() }
    }

    private fun layoutChanged() {
        val frame = Rect()
        content.getWindowVisibleDisplayFrame(frame)
        val height = frame.bottom - frame.top
        // Layout passes repeat; acting only when the visible height changes keeps the resize from
        // setting itself off again.
        if (height == usableHeight || height <= 0) return
        usableHeight = height
        val full = content.rootView.height
        // Root 2400 px and visible 1500 px: 900 > 600, so the keyboard counts as shown.
        val show = full - height > full / 4
        if (resize) {
            // MATCH_PARENT gives the full height back once the keyboard is gone.
            content.layoutParams.height = if (show) height else FrameLayout.LayoutParams.MATCH_PARENT
            content.requestLayout()
        }
        if (show != isShow) {
            isShow = show
            listener.showChange(show)
        }
    }

    companion object {
        @JvmStatic
        fun assistActivity(activity: Activity, resize: Boolean, listener: OnChangeListener) {
            // The layout listener holds the instance, so none needs to be kept.
            AndroidBugInputBoxAndSoftKeyboard(activity, resize, listener)
        }
    }
}
