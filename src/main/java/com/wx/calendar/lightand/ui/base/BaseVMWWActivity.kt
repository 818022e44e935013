package com.wx.calendar.lightand.ui.base

import android.os.Bundle
import com.wx.calendar.lightand.vm.base.QHBaseViewModel

/**
 * An activity with a view model: initVM() and startObserve() run before initView().
 */
abstract class BaseVMWWActivity<VM : QHBaseViewModel> : BaseWWActivity() {
    lateinit var mViewModel: VM

    abstract fun initVM(): VM

    abstract fun startObserve()

    override fun initActivity(bundle: Bundle?) {
        // Assigned first: mViewModel is lateinit, and reading it before this line throws.
        mViewModel = initVM()
        startObserve()
        // Runs last, so the base class sets up the screen with the view model already observed.
        super.initActivity(bundle)
    }
}
