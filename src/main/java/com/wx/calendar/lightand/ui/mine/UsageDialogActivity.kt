/*
 * Shows a bottom-anchored, full-width window that plays the frame animation set on its image and
 * stops it when the activity is destroyed.
 */
package com.wx.calendar.lightand.ui.mine

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.wx.calendar.lightand.R

class UsageDialogActivity : AppCompatActivity() {

    var drawable: AnimationDrawable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_usage_anim)
        // Bottom gravity with full width and wrapped height lays the window out as a strip along
        // the screen's bottom edge.
        window.setGravity(Gravity.BOTTOM)
        val params = window.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = params

        findViewById<ImageView>(R.id.iv_usage_anim).apply {
            // The cast requires the ImageView's drawable to be an AnimationDrawable; any other
            // type throws ClassCastException in onCreate.
            this@UsageDialogActivity.drawable = this.drawable as AnimationDrawable
            this@UsageDialogActivity.drawable?.start()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (null != drawable && drawable!!.isRunning) {
            drawable!!.stop()
        }
    }

}
