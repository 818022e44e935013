/*
 * A base activity that applies the stored theme, inflates the subclass layout, locks the screen to
 * portrait, sets a dark-font status bar, and then hands off to subclass setup. It also keeps one
 * progress dialog fragment, created on first use and shown or dismissed through the two helper
 * methods.
 */
package com.wx.calendar.lightand.ui.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.wx.calendar.lightand.ui.QHProgressDialogFragment
import app.util.ThemeStore
import com.gyf.immersionbar.ImmersionBar

abstract class BaseWWActivity : AppCompatActivity() {
    private lateinit var progressDialogFragment: QHProgressDialogFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate and setContentView so that the inflated views
        // pick it up.
        setTheme(ThemeStore.getTheme())
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        try {
            //全局禁止界面旋转
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (ex: Exception) {
        }
        initImmersionBar()
        // Runs last, so initView and initData see the layout already set and the status bar
        // already configured.
        initActivity(savedInstanceState)
    }

    open fun initImmersionBar() {
        val mImmersionBar = ImmersionBar.with(this)
        mImmersionBar.statusBarDarkFont(true, 0.2F)
        mImmersionBar.init()
    }

    /**
     * 初始化Activity
     */
    open fun initActivity(bundle: Bundle?) {
        initView(bundle)
        initData()
    }

    /**
     * 初始化布局
     * @return Int
     */
    abstract fun setLayoutId(): Int

    /**
     * 初始化View
     * @param bundle Bundle?
     */
    abstract fun initView(bundle: Bundle?)

    abstract fun initData()

    fun showProgressDialog(strId: Int) {
        // The dialog is created once and reused by later calls.
        if (!::progressDialogFragment.isInitialized) {
            progressDialogFragment = QHProgressDialogFragment.newInstance()
        }
        // Skipping when already added keeps the same fragment instance from being shown twice.
        if (!progressDialogFragment.isAdded) {
            progressDialogFragment.show(supportFragmentManager, strId, false)
        }
    }

    fun dismissProgressDialog() {
        if (::progressDialogFragment.isInitialized) {
            // Nothing is dismissed when the dialog was never created or is not visible;
            // dismissAllowingStateLoss still works after the activity state has been saved.
            if (progressDialogFragment.isVisible) {
                progressDialogFragment.dismissAllowingStateLoss()
            }
        }
    }
}
