// Stand-in for BRVAH 3.x com.chad.library.adapter.base.viewholder.BaseViewHolder (not served on Maven Central): a ViewHolder that finds (and caches) the item's views by id and sets them.
package com.chad.library.adapter.base.viewholder

import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val views = SparseArray<View>()

    open fun <T : View> getView(viewId: Int): T = checkNotNull(getViewOrNull<T>(viewId)) { "No view found with id $viewId" }

    @Suppress("UNCHECKED_CAST")
    open fun <T : View> getViewOrNull(viewId: Int): T? {
        views.get(viewId)?.let { return it as T }
        return itemView.findViewById<T>(viewId)?.also { views.put(viewId, it) }
    }

    open fun setText(viewId: Int, value: CharSequence?): BaseViewHolder {
        getView<TextView>(viewId).text = value
        return this
    }

    open fun setTextColor(viewId: Int, color: Int): BaseViewHolder {
        getView<TextView>(viewId).setTextColor(color)
        return this
    }

    open fun setImageResource(viewId: Int, imageResId: Int): BaseViewHolder {
        getView<ImageView>(viewId).setImageResource(imageResId)
        return this
    }

    open fun setBackgroundColor(viewId: Int, color: Int): BaseViewHolder {
        getView<View>(viewId).setBackgroundColor(color)
        return this
    }

    open fun setBackgroundResource(viewId: Int, backgroundRes: Int): BaseViewHolder {
        getView<View>(viewId).setBackgroundResource(backgroundRes)
        return this
    }

    /** false makes the view INVISIBLE (it keeps its room). */
    open fun setVisible(viewId: Int, isVisible: Boolean): BaseViewHolder {
        getView<View>(viewId).visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        return this
    }
}
