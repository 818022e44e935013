/*
 * Creates the ViewModel only when the fragment first becomes visible, then registers its observers
 * before the base first-visible handling runs.
 */
package com.wx.calendar.lightand.ui.base

import com.wx.calendar.lightand.vm.base.QHBaseViewModel

abstract class BaseVMWWFragment<VM : QHBaseViewModel> : BaseWWFragment() {
    /**
     * 懒加载 ViewModel
     */
    lateinit var mViewModel: VM

    /**
     * 初始化ViewModel
     *
     * @return 返回创建好的ViewModel
     */
    abstract fun initVM(): VM

    override fun onFragmentFirstVisible() {
        mViewModel = initVM()
        // Runs after the assignment because observers read the lateinit mViewModel, which throws
        // if read before it is set.
        startObserve()
        super.onFragmentFirstVisible()
    }

    /**
     * 初始化LiveData监听
     */
    abstract fun startObserve()
}
