/*
 * Base for load-more footers: subclasses build the footer and expose its four state views.
 * updateLoadMoreStatus then shows the one view that matches a status and hides the other three.
 * The footer is created once through createLoadMoreView. After that, updateLoadMoreStatus is
 * called on its holder whenever the state changes.
 */
package app.loadmore

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class LoadMoreView {
    /**
     * Every branch sets all four views explicitly, so the result depends only on the new status
     * and never on the previous one. For example, switching from Fail to Loading hides the fail
     * view and shows the loading view.
     */
    open fun updateLoadMoreStatus(holder: BaseViewHolder, loadMoreStatus: LoadMoreStatus) {
        when (loadMoreStatus) {
            LoadMoreStatus.Complete -> {
                setViewVisible(getLoadingView(holder), false)
                setViewVisible(getLoadCompleteView(holder), true)
                setViewVisible(getLoadFailView(holder), false)
                setViewVisible(getLoadEndView(holder), false)
            }

            LoadMoreStatus.Loading -> {
                setViewVisible(getLoadingView(holder), true)
                setViewVisible(getLoadCompleteView(holder), false)
                setViewVisible(getLoadFailView(holder), false)
                setViewVisible(getLoadEndView(holder), false)
            }

            LoadMoreStatus.Fail -> {
                setViewVisible(getLoadingView(holder), false)
                setViewVisible(getLoadCompleteView(holder), false)
                setViewVisible(getLoadFailView(holder), true)
                setViewVisible(getLoadEndView(holder), false)
            }

            LoadMoreStatus.End -> {
                setViewVisible(getLoadingView(holder), false)
                setViewVisible(getLoadCompleteView(holder), false)
                setViewVisible(getLoadFailView(holder), false)
                setViewVisible(getLoadEndView(holder), true)
            }
        }
    }

    fun setViewVisible(view: View, boolean: Boolean) {
        // GONE rather than INVISIBLE, so hidden state views take no layout space and the footer
        // sizes to the single visible view.
        view.visibility = if (boolean) View.VISIBLE else View.GONE
    }

    /**
     * 创建加载更多View
     */
    abstract fun createLoadMoreView(parent: ViewGroup): View

    /**
     * 获取加载完成的View
     */
    abstract fun getLoadCompleteView(holder: BaseViewHolder): View

    /**
     * 获取加载结束的View
     */
    abstract fun getLoadEndView(holder: BaseViewHolder): View

    /**
     * 获取加载失败的View
     */
    abstract fun getLoadFailView(holder: BaseViewHolder): View

    /**
     * 获取正在加载中的View
     */
    abstract fun getLoadingView(holder: BaseViewHolder): View

}
