/*
 * Shows a loading dialog that neither back press nor an outside touch can close, so the caller has
 * to dismiss it.
 */
package com.wx.calendar.lightand.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle

/**
 * 加载框
 */
class QHLoadingDialog(context: Context) : Dialog(context, 2131820780) {
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(2131492939)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }
}
