/*
 * Opens a URL passed in the intent inside a WebView, with a title bar and a back button. initData
 * reads the url and title extras and then calls initViewsAndEvents, which configures the WebView
 * before loading the page. When the first page finishes, the stored token is written into the
 * page's localStorage and the page reloads once. Page scripts can call goMain through the
 * "android" bridge to return RESULT_OK and close the screen. onResume reloads redirect_url
 * whenever it is set.
 */
package com.wx.calendar.lightand.ui.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.ui.base.BaseWWActivity
import com.wx.calendar.lightand.util.SPUtils
import com.wx.calendar.lightand.util.StatusBarUtil

class OtherH5WWActivity : BaseWWActivity(){

    companion object{
        /**
         * Lives in the companion, so every instance shares one callback; finish sets it back to
         * null.
         */
        private var webLoadCallBack : WebHelper.WebLoadCallBack? = null
        @JvmStatic
        fun setWebLoadCallBack(callBack: WebHelper.WebLoadCallBack?) {
            webLoadCallBack = callBack
        }
    }


    private var mUrl: String? = null
    private var mInitTitle: String? = null


    @SuppressLint("JavascriptInterface")
    private fun initWebView() {
        val mWebSettings = findViewById<WebView>(R.id.webView).settings
        mWebSettings.javaScriptEnabled = true
        mWebSettings.domStorageEnabled = true
        findViewById<WebView>(R.id.webView).webViewClient = webClien
        findViewById<WebView>(R.id.webView).webChromeClient = webChomrClient
        mWebSettings.javaScriptCanOpenWindowsAutomatically = true
        mWebSettings.setAppCacheEnabled(false)
        mWebSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        mWebSettings.setSupportZoom(true)
        mWebSettings.useWideViewPort = true
        mWebSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        mWebSettings.displayZoomControls = true
        mWebSettings.defaultFontSize = 12
        WebView.setWebContentsDebuggingEnabled(applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
        findViewById<WebView>(R.id.webView).addJavascriptInterface(this, "android")
    }

    /**
     * Without this flag, the reload below would fire onPageFinished again and reload endlessly.
     */
    var isLoad = false
    val webClien = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            if (!isLoad) {
                // The page only sees the token after the reload on the next line, so scripts that
                // read it at startup get it on the second load.
                findViewById<WebView>(R.id.webView).evaluateJavascript("window.localStorage.setItem('token','" + SPUtils.getInstance().getString("token") + "');", null)
                findViewById<WebView>(R.id.webView).reload()
                isLoad = true
            }

        }

        // Any certificate error aborts the load, so such pages stay blank.
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError?) {
            // 证书校验失败时取消加载
            handler.cancel()
        }


        override fun shouldOverrideUrlLoading(wv: WebView, url: String): Boolean {
            return try {
                if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                    return true
                } else {
                    return false
                }
            } catch (e: Exception) {
                false
            }

        }
    }


    /**
     * Compares each installed package name exactly and returns false when the list is null.
     */
    fun isWeixinAvilible(context: Context): Boolean {
        val packageManager = context.packageManager// 获取packagemanager
        val pinfo = packageManager.getInstalledPackages(0)// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (i in pinfo.indices) {
                val pn = pinfo[i].packageName
                if (pn == "com.tencent.mm") {
                    return true
                }
            }
        }
        return false
    }

    val webChomrClient = object : WebChromeClient() {
        // Only calls super, so page titles never replace the tv_title text.
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
        }

    }

    override fun setLayoutId(): Int {
        return 2131492905
    }

    override fun finish() {
        super.finish()
        // Clears the shared static callback so it does not outlive this screen.
        webLoadCallBack = null
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    @JvmField
    var redirect_url: String? = null;
    fun initViewsAndEvents() {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this, true)
        initWebView()
        // A missing url extra becomes "", which leaves the WebView blank.
        if (!TextUtils.isEmpty(mUrl)) {
            findViewById<WebView>(R.id.webView).loadUrl(mUrl!!)
        }

         if (!TextUtils.isEmpty(mInitTitle)){
             findViewById<TextView>(R.id.tv_title).text = mInitTitle
         }
        initLisenter()

    }




    override fun initData() {
        val bundle = intent.extras
        if (bundle != null) {
            // The extras must be read first, because initViewsAndEvents uses mUrl and mInitTitle.
            getBundleExtras(bundle)
       }
        initViewsAndEvents()
    }

    /**
     * 获取intent中的参数
     */
    fun getBundleExtras(extras: Bundle) {
        mUrl = extras.getString("url", "")
        mInitTitle = extras.getString("title","")
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back always closes the screen instead of going back in the WebView history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }


    @JavascriptInterface
    fun goMain() {
        setResult(Activity.RESULT_OK, Intent())
       finish()
    }

    fun initLisenter(){
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                finish()
            }
        })
    }


    public override fun onDestroy() {
        super.onDestroy()
        try {
            // Any exception during teardown is swallowed.
            findViewById<WebView>(R.id.webView).removeAllViews()
            findViewById<WebView>(R.id.webView).destroy()
        } catch (e: Exception) {
        }

    }
    override fun onResume() {
        super.onResume()
        // resumeTimers resumes JavaScript timers for all WebViews in the process, not only this
        // one.
        findViewById<WebView>(R.id.webView).resumeTimers()
        findViewById<WebView>(R.id.webView).onResume()
        if (!TextUtils.isEmpty(redirect_url)){
            findViewById<WebView>(R.id.webView).loadUrl(redirect_url!!)
        }
    }

}
