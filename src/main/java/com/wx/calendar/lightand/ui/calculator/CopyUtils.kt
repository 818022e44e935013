/*
 * Copies text to the clipboard through the application context, so any caller can use it without a
 * context of its own, then shows 复制成功.
 */
package com.wx.calendar.lightand.ui.calculator

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.wx.calendar.lightand.app.QHMyApplication
import com.wx.calendar.lightand.util.ToastUtils

/**
 * Puts a text on the system clipboard and says so.
 */
object CopyUtils {
    fun toCopy(text: String) {
        val clipboard = QHMyApplication.CONTEXT.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("Label", text))
        ToastUtils.showShort("复制成功")
    }
}
