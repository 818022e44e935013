/*
 * Confirms a deletion in the shared dialog_calc layout. The caller registers what to delete with
 * setSureListener(), and init() wires cancel to close and 删除 to run that listener and then close.
 */
package com.wx.calendar.lightand.ui.calculator

import android.animation.AnimatorSet
import android.app.Activity
import android.widget.TextView
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.dialog.BaseDialog

/**
 * Asks before the history popup deletes entries; the sure listener runs on 删除.
 */
class DeleteHistoryDialog(activity: Activity) : BaseDialog(activity) {
    /**
     * This is optional: without it, 删除 only dismisses and nothing is deleted.
     */
    private var listener: Linstener? = null

    fun setSureListener(listener: Linstener) {
        this.listener = listener
    }

    override fun getContentViewId(): Int = R.layout.dialog_calc

    override fun setWidthScale(): Float = 0.8f

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null

    override fun init() {
        findViewById<TextView>(R.id.tv_title).text = "删除历史记录"
        findViewById<TextView>(R.id.tv_content).text = "删除后不能恢复，确定删除所选的记录吗？"
        findViewById<TextView>(R.id.tv_sure).text = "删除"
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        // The listener runs before dismiss(), so the deletion happens while the dialog is still
        // shown. Cancel never calls it.
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            listener?.onClick()
            dismiss()
        }
    }

    interface Linstener {
        fun onClick()
    }
}
