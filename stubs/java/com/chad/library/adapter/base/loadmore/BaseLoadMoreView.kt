// Stand-in for BRVAH 3.x com.chad.library.adapter.base.loadmore.BaseLoadMoreView (not served on Maven Central): the load-more footer's root view and its four state views.
package com.chad.library.adapter.base.loadmore

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseLoadMoreView {
    abstract fun getRootView(parent: ViewGroup): View

    abstract fun getLoadingView(holder: BaseViewHolder): View

    abstract fun getLoadComplete(holder: BaseViewHolder): View

    abstract fun getLoadEndView(holder: BaseViewHolder): View

    abstract fun getLoadFailView(holder: BaseViewHolder): View
}
