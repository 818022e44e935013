package com.wx.calendar.lightand.ui.webview

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import com.wx.calendar.lightand.util.MmkvTUtil

/**
 * Opens a page whose URL the app keeps in MMKV (the splash stores the agreement URLs under
 * privacy_agreement, user_agreement ...) in OtherH5WWActivity, with the title shown in its bar.
 */
object WebHelper {

    /**
     * Has no members.
     */
    interface WebLoadCallBack

    fun showWeb(context: Context, key: String, title: String) {
        context.startActivity(webIntent(context, key, title))
    }

    /**
     * Started for a result with requestCode (the page's goMain() answers RESULT_OK) from the
     * activity behind the context, e.g. a dialog's.
     */
    fun showWeb(context: Context, key: String, title: String, requestCode: Int) {
        var base = context
        // Unwraps ContextWrappers (a dialog's themed context, for example) to reach the activity,
        // because only an Activity can start for a result.
        while (base !is Activity && base is ContextWrapper) base = base.baseContext
        val intent = webIntent(context, key, title)
        if (base is Activity) base.startActivityForResult(intent, requestCode)
        else context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private fun webIntent(context: Context, key: String, title: String): Intent =
        Intent(context, OtherH5WWActivity::class.java)
            .putExtra("url", MmkvTUtil.getString(key))
            .putExtra("title", title)
}
