package com.wx.calendar.lightand.ui.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.api.HXRetrofitClient
import com.wx.calendar.lightand.app.QHMyApplication
import com.wx.calendar.lightand.ui.MainActivity
import com.wx.calendar.lightand.ui.base.BaseVMWWActivity
import com.wx.calendar.lightand.util.MmkvTUtil
import com.wx.calendar.lightand.util.SPUtils
import com.wx.calendar.lightand.vm.QHSplashViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * 闪屏页
 **/
class SplashActivityZs : BaseVMWWActivity<QHSplashViewModel>() {


    val mHandler = Handler(Looper.getMainLooper())
    /**
     * The lambda reads index when it runs, not when it is created, so the value next() stores
     * before posting is the one sent. For example, an "index" extra of 3 opens MainActivity with
     * index 3.
     */
    val mGoMainTask = Runnable { toHome(index) }
    var index = 0

    /**
     * The coroutine scope is not tied to the activity, so the fetch can finish after the splash
     * screen has closed. Null items are skipped because the safe calls make each comparison false.
     * Types other than 1, 2, 7 and 8 are ignored. A later item of the same type overwrites the
     * earlier URL.
     */
    private fun getAgreementList() {

        CoroutineScope(Dispatchers.Main).launch {


            try {

                val data = HXRetrofitClient(1).service.getAgreementConfig()

                if (data.code == 200 && data.data != null) {

                    for (item in data.data) {
                        if (item?.protocolType == 1) {
                            MmkvTUtil.set("privacy_agreement", item.protocolUrl)
                        }
                        if (item?.protocolType == 2) {
                            MmkvTUtil.set("user_agreement", item.protocolUrl)
                        }

                        if (item?.protocolType == 7) {
                            MmkvTUtil.set("sdk_list_agreement", item.protocolUrl)
                        }
                        if (item?.protocolType == 8) {
                            MmkvTUtil.set("detailed_list_agreement", item.protocolUrl)
                        }
                    }
                }


            } catch (e: Exception) {
                // failures leave the stored agreement urls unchanged
            }
        }


    }


    override fun setLayoutId(): Int {
        return R.layout.activity_splash_zs
    }

    override fun initVM(): QHSplashViewModel {
        return getViewModel()
    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        // The fetch is not awaited, so the dialog's links can be opened before this run's URLs are
        // stored.
        getAgreementList()
        val agreed = SPUtils.getInstance("app_config").getBoolean("agreement_status", false)
        if (agreed) {
            next()
        } else {
            AgreementDialog.showAgreementDialog(this, object : AgreementDialog.AgreementCallBack {
                override fun onAgree() {
                    // Consent is saved before Umeng starts and before navigation is scheduled. On
                    // later launches the flag lets the dialog be skipped entirely.
                    SPUtils.getInstance("app_config").put("agreement_status", true)
                    QHMyApplication.holder.initUmeng()
                    next()
                }

                override fun onDelay() {
                    // This closes the activity. The dialog then dismisses itself right after this
                    // callback returns.
                    finish()
                }
            })
        }

    }

    fun next() {
        index = intent.getIntExtra("index", 0)
        // Waits 5000 ms before opening the main screen.
        mHandler.postDelayed(mGoMainTask, 5000)
    }

    override fun startObserve() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null clears every pending message and callback, so leaving within the delay
        // never starts MainActivity.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed so the splash screen can't be left during the wait. Other keys go to
        // the default handling.
        if (event!!.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    fun toHome(index: Int) {
        // FLAG_ACTIVITY_CLEAR_TOP together with the finish() that follows keeps the splash screen
        // off the back stack.
        startActivity(Intent(this, MainActivity::class.java).apply {
            putExtra("tag", "splash")
            putExtra("index",index)
            putExtra("fromTag", 1)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        })
        finish()
    }

}
