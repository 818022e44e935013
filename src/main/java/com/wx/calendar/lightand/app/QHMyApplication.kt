/*
 * Starts the app in every process but finishes setup only in the main one. Every process stores
 * the static context, initialises MMKV and, from Android P on, gives WebView its own
 * data-directory suffix. Any process whose name differs from the hard-coded package name returns
 * early. The main process alone starts Koin, records the channel, shows the resident notification
 * and tracks activities. Umeng starts there only once the stored agreement flag is true. MultiDex
 * is installed in attachBaseContext, which runs before onCreate.
 */
package com.wx.calendar.lightand.app

import com.chad.library.adapter.base.module.LoadMoreModuleConfig

import androidx.multidex.MultiDex

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebView

import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.wx.calendar.lightand.di.appModules
import com.wx.calendar.lightand.service.QHFrontNotify
import app.adapter.SettingsItemLoadMoreView
import com.wx.calendar.lightand.ui.calculator.SoundVibrationTool
import com.wx.calendar.lightand.util.ActivityUtil
import com.wx.calendar.lightand.util.ChannelUtil
import com.wx.calendar.lightand.util.MmkvTUtil
import com.wx.calendar.lightand.util.SPUtils

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import kotlin.properties.Delegates

class QHMyApplication : Application(), Application.ActivityLifecycleCallbacks {

    private val packageName: String = "com.wx.calendar.lightand"

    /**
     * From P on, the platform supplies the name; earlier releases read it from /proc/self/cmdline,
     * and any read failure yields null.
     */
    private fun currentProcessName(): String? {
        // The platform names the process itself from Android P on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return Application.getProcessName()
        try {
            val reader = BufferedReader(FileReader(File("/proc/self/cmdline")))
            var processName = reader.use { it.readLine() }
            // cmdline ends in NUL bytes, and NUL is below ' ', so this trim strips them and leaves
            // only the process name.
            processName = processName.trim { it <= ' ' }
            return processName
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun initUmeng() {
        //初始化组件化基础库, 统计SDK/推送SDK/分享SDK都必须调用此初始化接口
        UMConfigure.preInit(
            this,
            "YOUR_UMENG_APP_KEY",
            ChannelUtil.getChannel(this)
        )
        UMConfigure.init(
            this,
            "YOUR_UMENG_APP_KEY",
            ChannelUtil.getChannel(this),
            UMConfigure.DEVICE_TYPE_PHONE,
            ""
        )
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        UMConfigure.setProcessEvent(true) //支持多进程打点
    }

    override fun onCreate() {
        super.onCreate()
        // Set first, since anything reading QHMyApplication.CONTEXT or holder before this would
        // throw.
        CONTEXT = applicationContext
        holder = this
        //初始化经典MMKV
        MMKV.initialize(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = currentProcessName()
            val packageName = getPackageName()
            // WebView may not share one data directory across processes, so each secondary process
            // gets its process name as a suffix.
            if (packageName != processName) WebView.setDataDirectorySuffix(processName!!)
        }
        // Secondary processes stop here, so Koin and everything after it exist only in the main
        // process.
        if (!TextUtils.equals(packageName, currentProcessName())) {
            return
        }
        startKoin {
            androidLogger(Level.INFO)
            androidContext(this@QHMyApplication)
            modules(appModules)
        }
        MmkvTUtil.set("dst_chl", ChannelUtil.getChannel(this))
        //显示常驻通知
        QHFrontNotify.showNotification(this)
        //注册App生命周期
        registerActivityLifecycleCallbacks(this)
        //预配置铃声震动数据等
        SoundVibrationTool.init(this)
        //UM初始化
        if (SPUtils.getInstance("app_config")
                .getBoolean("agreement_status", false)
        ) initUmeng()
        LoadMoreModuleConfig.defLoadMoreView =
            SettingsItemLoadMoreView()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    /**
     * Activities are registered on each resume, not on creation, and dropped again when they are
     * destroyed.
     */
    override fun onActivityResumed(activity: Activity) {
        ActivityUtil.getInstance().addActivity(activity)
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        ActivityUtil.getInstance().finishActivity(activity)
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(base)
    }

    companion object {
        /**
         * Delegates.notNull throws IllegalStateException on any read before onCreate assigns it.
         */
        var CONTEXT: Context by Delegates.notNull()

        lateinit var holder: QHMyApplication

        /**
         * All three accessors return the same application context.
         */
        fun instance(): Context = CONTEXT

        fun get(): Context = CONTEXT

        fun getContext(): Context = CONTEXT
    }
}
