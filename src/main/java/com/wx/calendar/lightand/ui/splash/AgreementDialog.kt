/*
 * A modal consent dialog asks the user to accept the privacy and user agreements. Its body text
 * holds two tappable links that open pages through WebHelper, passing the storage keys under which
 * SplashActivityZs saves the fetched agreement URLs. The two buttons pass the user's choice to an
 * AgreementCallBack and then dismiss the dialog. The callback and owner activity must be set
 * before a button or the back key is pressed, which showAgreementDialog does before calling
 * show().
 */
package com.wx.calendar.lightand.ui.splash

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.ui.webview.WebHelper
import com.wx.calendar.lightand.util.SpanUtils

class AgreementDialog : Dialog {

    constructor(context: Context) : super(context)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    /**
     * Stays null until setCallBack is called; both button listeners dereference it with !!.
     */
    private var mCallBack: AgreementCallBack? = null

    interface AgreementCallBack {
        fun onAgree()
        fun onDelay()
    }

    companion object {
        /**
         * With a null activity nothing is shown. ownerActivity is set so that onKeyDown can finish
         * that activity when back is pressed.
         */
        fun showAgreementDialog(activity: Activity?, back: AgreementCallBack?) {
            if (activity != null) {
                AgreementDialog(activity).apply {
                    setCallBack(back)
                    ownerActivity = activity
                    show()
                }
            }
        }
    }

    object Helper {

        /**
         * Passes the storage key rather than a URL. It is the same key that
         * SplashActivityZs.getAgreementList writes the privacy URL under.
         */
        fun showPrivacy(context: Context) {
            WebHelper.showWeb(
                context,
                "privacy_agreement",
                "隐私协议",
                1
            )
        }

        /**
         * Uses the "user_agreement" key, which the splash screen fills from the entry with
         * protocol type 2.
         */
        fun showAgreement(context: Context) {
            WebHelper.showWeb(
                context,
                "user_agreement",
                "用户协议",
                1
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android requires requestWindowFeature to run before setContentView, or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_agreement)
        setCanceledOnTouchOutside(false)
        // The transparent window background lets the layout's own background show. The layout is
        // full width and only as tall as its content.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        initView()

    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "欢迎使用${context.getString(R.string.app_name)}"
        val tvAgreement = findViewById<TextView>(R.id.tv_agreement)
        // Stops the TextView from drawing a highlight over a link when it is tapped.
        tvAgreement.highlightColor = Color.TRANSPARENT
        // Each colour or click call styles the segment appended just before it, so only the two
        // bracketed titles become links.
        SpanUtils.with(findViewById(R.id.tv_agreement))
            .append("我们非常重视对个人信息的保护，在您使用我们产品前，请仔细阅读")
            .append("《隐私政策》").setForegroundColor(Color.parseColor("#48C9E6"))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(view: View) {
                    Helper.showPrivacy(context)
                }

                // Runs after the default link styling from super, so the fixed colour and
                // underline replace the theme's link colour.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#48C9E6") //设置文字颜色
                    ds.isUnderlineText = true //设置下划线
                }
            })
            .append("和").append("《用户服务协议》").setForegroundColor(Color.parseColor("#48C9E6"))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(view: View) {
                    Helper.showAgreement(context)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#48C9E6") //设置文字颜色
                    ds.isUnderlineText = true //设置下划线
                }
            })
            .append("全部条款。点击\"同意\"视为您已同意上述协议的全部内容。")
            .create()
        // Delay closes the dialog after the callback, which is expected to close the screen. A
        // dialog shown with a null callback throws here.
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            mCallBack!!.onDelay()
            dismiss()
        }

        // The callback runs before dismiss. In the splash screen it saves consent and schedules
        // navigation while the dialog is still attached.
        findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            mCallBack!!.onAgree()
            dismiss()
        }


    }

    // Back closes the owning activity; every key is consumed so the dialog cannot be dismissed
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ownerActivity?.let {
                it.finish()
            }
        }
        return true
    }

    fun setCallBack(callBack: AgreementCallBack?) {
        this.mCallBack = callBack
    }
}
