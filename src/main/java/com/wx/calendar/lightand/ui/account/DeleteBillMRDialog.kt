/*
 * Confirmation dialog for deleting a bill. Cancel only closes it, while the delete button first
 * calls the registered OnDeleteClickListence and then closes the dialog.
 */
package com.wx.calendar.lightand.ui.account

import android.app.Activity
import android.widget.TextView

import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.dialog.BaseDialog

class DeleteBillMRDialog(private val activity: Activity) : BaseDialog(activity) {
    /**
     * Set through setOnDeleteClickListence; with none set, the delete button only dismisses.
     */
    var lisenter: OnDeleteClickListence? = null

    override fun init() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_delete).setOnClickListener {
            // The callback runs before dismiss, so the caller's delete work finishes while the
            // dialog is still open.
            lisenter?.apply {
                delete()
            }
            dismiss()
        }
    }

    override fun getContentViewId(): Int
        = 2131492933

    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun setEnterAnim(): Nothing? {
        return null
    }

    override fun setExitAnim(): Nothing? {
        return null
    }

    interface OnDeleteClickListence {
        fun delete()
    }

    fun setOnDeleteClickListence(onDeleteClickListence: OnDeleteClickListence) {
        this.lisenter = onDeleteClickListence
    }
}
