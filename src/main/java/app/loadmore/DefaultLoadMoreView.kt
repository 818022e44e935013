/*
 * Supplies the library's stock load-more footer. It inflates the bundled layout and returns its
 * four state views by id, so the base class can switch their visibility.
 */
package app.loadmore

import android.view.View
import android.view.ViewGroup
import com.chad.library.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.util.getItemView

class DefaultLoadMoreView : LoadMoreView() {
    override fun createLoadMoreView(parent: ViewGroup): View {
        // The ids read by the getters below must exist in this inflated layout.
        return parent.getItemView(R.layout.brvah_quick_view_load_more)
    }

    override fun getLoadCompleteView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_complete_view)
    }

    override fun getLoadEndView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_end_view)
    }

    override fun getLoadFailView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_fail_view)
    }

    override fun getLoadingView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_loading_view)
    }

}
