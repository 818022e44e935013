/*
 * Gives fragments a fixed setup order: the layout from setLayoutResId() is inflated, initView()
 * binds it, and the first-load hook runs once. The resume callback, onHiddenChanged() and the
 * visibility hint each call checkFirstVisible(), and they share the isFirstVisible flag.
 */
package com.wx.calendar.lightand.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Inflates setLayoutResId(), runs initView() once the view exists, and onFragmentFirstVisible()
 * (initData() by default) the first time the fragment is resumed, shown and meant for the user.
 */
abstract class BaseWWFragment : Fragment() {
    /**
     * This is cleared just before the hook runs, so later resumes or showings of this instance
     * never load data again.
     */
    private var isFirstVisible = true

    abstract fun setLayoutResId(): Int

    abstract fun initView()

    abstract fun initData()

    open fun onFragmentFirstVisible() {
        initData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(setLayoutResId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onResume() {
        super.onResume()
        checkFirstVisible()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) checkFirstVisible()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) checkFirstVisible()
    }

    private fun checkFirstVisible() {
        // All four conditions must hold at once, and any of the three callers may see the last one
        // become true. For example, a hidden fragment that is resumed waits until
        // onHiddenChanged(false).
        if (isFirstVisible && isResumed && !isHidden && userVisibleHint) {
            isFirstVisible = false
            onFragmentFirstVisible()
        }
    }
}
