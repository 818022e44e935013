/*
 * Binds each LiveIndexBean to a living-index row, with name as the title, status as the status
 * text, and resource used as the icon's background drawable.
 */
package com.wx.calendar.lightand.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.bean.LiveIndexBean

/**
 * description 生活指数
 */
class QHLiveIndexAdapter : BaseQuickAdapter<LiveIndexBean, BaseViewHolder>(R.layout.item_live_index) {
    override fun convert(holder: BaseViewHolder, item: LiveIndexBean) {
        holder.setText(R.id.tv_title, item.name)
        holder.setText(R.id.tv_status, item.status)
        holder.setBackgroundResource(R.id.iv_live_icon, item.resource)
    }
}
