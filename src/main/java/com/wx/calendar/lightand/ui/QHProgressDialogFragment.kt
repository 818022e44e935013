/*
 * show(FragmentManager, strId, cancelable) stores the message id and the cancel setting, then
 * hands the fragment to the manager under the "progress_dialog" tag. onCreateView then builds a
 * dark, translucent box holding a ProgressBar, with the message below it when an id was given.
 */
package com.wx.calendar.lightand.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * A modal spinner with a message.
 */
class QHProgressDialogFragment : DialogFragment() {
    /**
     * A string resource id, where 0 means no text; it lives only in this field, so a recreated
     * fragment starts at 0 and shows the spinner alone.
     */
    private var messageId = 0

    fun show(fragmentManager: FragmentManager, strId: Int, cancelable: Boolean) {
        messageId = strId
        isCancelable = cancelable
        show(fragmentManager, "progress_dialog")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The window feature is requested here, before DialogFragment sets the returned view as
        // the dialog's content.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val box = LinearLayout(inflater.context)
        box.orientation = LinearLayout.VERTICAL
        box.gravity = Gravity.CENTER
        box.setPadding(48, 48, 48, 48)
        // An alpha of 200 out of 255 makes the black box mostly opaque.
        box.setBackgroundColor(Color.argb(200, 0, 0, 0))
        box.addView(ProgressBar(inflater.context))
        if (messageId != 0) {
            val text = TextView(inflater.context)
            text.setTextColor(Color.WHITE)
            text.setText(messageId)
            box.addView(text)
        }
        return box
    }

    companion object {
        fun newInstance(): QHProgressDialogFragment = QHProgressDialogFragment()
    }
}
