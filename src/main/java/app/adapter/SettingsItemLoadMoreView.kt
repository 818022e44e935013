/*
 * Supplies a list adapter's load-more footer by reusing the settings row layout. Each load state
 * is represented by one child view of that row, which the base class shows or hides as loading
 * progresses.
 */
package app.adapter

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.util.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wx.calendar.lightand.R

class SettingsItemLoadMoreView : BaseLoadMoreView() {
    override fun getRootView(parent: ViewGroup): View {
        return parent.getItemView(R.layout.item_main_settings)
    }

    override fun getLoadComplete(holder: BaseViewHolder): View {
        // Complete maps to the icon, end to the title, fail to the description and loading to the
        // action view, so each of these ids must exist in item_main_settings.
        return holder.getView<View>(R.id.iv_main_setting_item_icon)
    }

    override fun getLoadEndView(holder: BaseViewHolder): View {
        return holder.getView<View>(R.id.tv_main_setting_item_title)
    }

    override fun getLoadFailView(holder: BaseViewHolder): View {
        return holder.getView<View>(R.id.tv_main_setting_item_desc)
    }

    override fun getLoadingView(holder: BaseViewHolder): View {
        return holder.getView<View>(R.id.iv_main_setting_item_action)
    }

}
