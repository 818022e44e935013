/*
 * Builds a static about screen: a back button that closes the activity, a title set in code, and
 * the app's version name shown with a "V" prefix, all wired in the initView and initData
 * overrides.
 */
package com.wx.calendar.lightand.ui.mine

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.ui.base.BaseWWActivity
import com.wx.calendar.lightand.util.AppUtils
import com.wx.calendar.lightand.util.StatusBarUtil

class QHAboutUsActivity : BaseWWActivity() {
    override fun setLayoutId(): Int {
        return  R.layout.qh_activity_about
    }

    override fun initView(savedInstanceState: Bundle?) {
        val ivBack = findViewById<ImageView>(R.id.iv_back)
        ivBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    override fun initData() {
        val rl_top = findViewById<RelativeLayout>(R.id.rl_top)
        StatusBarUtil.setPaddingSmart(this, rl_top)
        StatusBarUtil.darkMode(this, true)

        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "关于我们"

        val tvVersionCode = findViewById<TextView>(R.id.tv_version)
        // With a version name of 1.2.0 the label reads V1.2.0, because the returned string is used
        // as is, with no formatting.
        tvVersionCode.text = "V"+AppUtils.getAppVersionName()
    }
}
