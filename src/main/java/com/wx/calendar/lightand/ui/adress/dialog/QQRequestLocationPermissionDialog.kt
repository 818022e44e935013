/*
 * A permission explanation dialog that reports the user's choice through an optional listener. The
 * close icon and the decline button both dismiss the dialog and then report a cancel. The start
 * button reports a confirm before dismissing. With no listener set, every button only closes the
 * dialog. onStart sizes the window when it opens.
 */
package com.wx.calendar.lightand.ui.adress.dialog

import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.util.SizeUtils

/**
 *@Description 权限说明弹窗
 */
class QQRequestLocationPermissionDialog : BaseDialogFragment() {

    /**
     * The host assigns this before the dialog is shown to receive click results.
     */
    var onLocationDialogClickListener: OnLocationDialogClickListener? = null

    interface OnLocationDialogClickListener {
        fun onLocationDialogCancel()
        fun onLocationDialogConfirm()
    }

    override fun initWidget() {
        super.initWidget()
        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismissAllowingStateLoss()
            onLocationDialogClickListener?.onLocationDialogCancel()
        }

        // Confirm is reported before dismissal, while both cancel paths dismiss first and then
        // report.
        requireView().findViewById<TextView>(R.id.tv_start).setOnClickListener {
            onLocationDialogClickListener?.onLocationDialogConfirm()
            dismissAllowingStateLoss()
        }

        requireView().findViewById<TextView>(R.id.tv_not_sett).setOnClickListener {
            dismissAllowingStateLoss()
            onLocationDialogClickListener?.onLocationDialogCancel()
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_qq_request_location_permission
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val params = window?.attributes
        if (params != null) {
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            // Width is assigned twice, and the later 300 dp value is the one applied to the
            // window.
            params.width = SizeUtils.dp2px(285f)

            params.width = SizeUtils.dp2px(300f)
            // 应用属性
            dialog?.window?.attributes = params
        }
    }

}
