/*
 * Shows a home-screen prompt whose image, title and text depend on the type passed in: 1 for deep
 * cleaning, 2 for network speed-up, and 4 for speed-up that then opens the intent the caller
 * stored. The close icon always dismisses the dialog, and the main image dismisses it in types 1,
 * 2 and 4. For type 4, both taps also set the isFirst preference to true, so the flag is recorded
 * whichever way the user leaves. Any other type keeps the layout's default contents, and only the
 * close icon gets a handler.
 */
package com.wx.calendar.lightand.dialog

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.util.SPUtils

import java.util.Random

/**
 * 首页提示弹框
 */
class QHHomeDialog(context: Context, type: Int) : BaseDialog(context) {
    /**
     * For type 4 this must be assigned before the user taps the main image, because it is passed
     * straight to startActivity.
     */
    var intent: Intent? = null
    var type: Int? = type
    /**
     * This is kept as a field because init needs it for Glide and startActivity. The !! there
     * relies on it still being non-null.
     */
    var ownerContext: Context? = context

    override fun setEnterAnim(): Nothing? {
        return null
    }

    override fun setExitAnim(): Nothing? {
        return null
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun getContentViewId(): Int {
        return 2131492936
    }


    //1.深度清理 2.网络加速 4.网络加速后跳转页面
    override fun init() {
        val tvCancle = findViewById<ImageView>(R.id.iv_push_cancle)
        tvCancle.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (type != null && type == 4) {
                    SPUtils.getInstance().put("isFirst", true)
                }
                dismiss()
            }
        })

        if (type != null && type == 1) {
            com.bumptech.glide.Glide.with(ownerContext!!).load(2131558611).into(findViewById<ImageView>(R.id.tv_submit_te))
            val tvTitle = findViewById<TextView>(R.id.tv_title)
            tvTitle.text = "深度清理"
            val tvContent = findViewById<TextView>(R.id.tv_content)
            tvContent.text = "手机垃圾过多"
            val tvSubmit = findViewById<ImageView>(R.id.tv_submit_te)
            tvSubmit.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dismiss()
                }
            })
        } else if (type != null && type == 2) {
            com.bumptech.glide.Glide.with(ownerContext!!).load(2131558610).into(findViewById<ImageView>(R.id.tv_submit_te))
            val tvTitle = findViewById<TextView>(R.id.tv_title)
            tvTitle.text = "网络加速"
            val tvContent = findViewById<TextView>(R.id.tv_content)
            // nextInt(10) yields 0 to 9, so the shown figure is always 20 to 29 percent; for
            // example, a draw of 7 shows 27%.
            tvContent.text = "当前网络可提速${Random().nextInt(10) + 20}%"
            val tvSubmit = findViewById<ImageView>(R.id.tv_submit_te)
            tvSubmit.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dismiss()
                }
            })
        } else if (type != null && type == 4) {
            com.bumptech.glide.Glide.with(ownerContext!!).load(2131558610).into(findViewById<ImageView>(R.id.tv_submit_te))
            val tvTitle = findViewById<TextView>(R.id.tv_title)
            tvTitle.text = "网络加速"
            val tvContent = findViewById<TextView>(R.id.tv_content)
            tvContent.text = "当前网络可提速${Random().nextInt(10) + 20}%"
            val tvSubmit = findViewById<ImageView>(R.id.tv_submit_te)
            tvSubmit.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (type != null && type == 4) {
                        SPUtils.getInstance().put("isFirst", true)
                    }
                    // The stored intent is started from the owner context before dismiss, so the
                    // next page opens as the prompt closes.
                    ownerContext!!.startActivity(intent)
                    dismiss()
                }
            })
        }
    }
}
