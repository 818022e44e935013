// Stand-in for BRVAH 3.x com.chad.library.adapter.base.BaseSectionQuickAdapter (not served on Maven Central): a BaseQuickAdapter whose header items
// are inflated from sectionHeadResId and bound by convertHeader(), the others from layoutResId by convert().
package com.chad.library.adapter.base

import android.view.ViewGroup
import com.chad.library.adapter.base.entity.SectionEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseSectionQuickAdapter<T : SectionEntity, VH : BaseViewHolder> @JvmOverloads constructor(
    private val sectionHeadResId: Int,
    layoutResId: Int,
    data: MutableList<T>? = null
) : BaseQuickAdapter<T, VH>(layoutResId, data) {

    protected abstract fun convertHeader(helper: VH, item: T)

    override fun getDefItemViewType(position: Int): Int = if (data[position].isHeader) HEADER_TYPE else super.getDefItemViewType(position)

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): VH =
        if (viewType == HEADER_TYPE) createBaseViewHolder(parent, sectionHeadResId) else super.onCreateDefViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (holder.itemViewType == HEADER_TYPE) convertHeader(holder, getItem(position)) else super.onBindViewHolder(holder, position)
    }

    private companion object {
        const val HEADER_TYPE = -99
    }
}
