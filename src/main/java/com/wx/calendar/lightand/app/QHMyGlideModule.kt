/*
 * Sets Glide's default decode options for the whole app. Memory-constrained devices decode into
 * RGB_565, which halves bitmap memory compared with ARGB_8888 but drops alpha. Hardware bitmaps
 * are disallowed for every request.
 */
package com.wx.calendar.lightand.app

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context

import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

class QHMyGlideModule : AppGlideModule() {
    @SuppressLint("CheckResult")
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        val requestOptions = RequestOptions()
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val format =
            if (activityManager.isLowRamDevice) DecodeFormat.PREFER_RGB_565 else DecodeFormat.PREFER_ARGB_8888
        requestOptions.format(format)
        // Disallowing hardware bitmaps keeps decoded pixels in ordinary memory, so code can read
        // or draw them in software.
        requestOptions.disallowHardwareConfig()
        builder.setDefaultRequestOptions(requestOptions)
    }
}
