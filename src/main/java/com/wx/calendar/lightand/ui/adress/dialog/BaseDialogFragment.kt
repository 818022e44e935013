/*
 * onCreateDialog builds a dialog with no title and a transparent window background, so only the
 * inflated layout shows. onCreateView inflates getLayoutId() into it, and onViewCreated then calls
 * initWidget() once that view exists.
 */
package com.wx.calendar.lightand.ui.adress.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment

/**
 * A dialog fragment on getLayoutId(); initWidget() binds its views once they exist.
 */
abstract class BaseDialogFragment : DialogFragment() {

    abstract fun getLayoutId(): Int

    /**
     * Does nothing by default; a subclass overrides it to find and bind its views.
     */
    open fun initWidget() {
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment adds the returned view to the dialog itself.
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWidget()
    }
}
