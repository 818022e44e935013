/*
 * Binds each StarBean to a row in the star picker and shows the selection mark only on the row
 * matching the position saved under star_position.
 */
package com.wx.calendar.lightand.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.bean.StarBean
import com.wx.calendar.lightand.util.MmkvTUtil

/**
 * description 星座选择adapter
 */
class QHStarSelectAdapter : BaseQuickAdapter<StarBean, BaseViewHolder>(R.layout.item_star_select) {
    override fun convert(holder: BaseViewHolder, item: StarBean) {
        holder.setImageResource(R.id.iv_star, item.iconId!!)
        holder.setText(R.id.tv_star_name, item.name!!)
        holder.setText(R.id.tv_star_time, item.time!!)
        //选中当前星座
        holder.setVisible(R.id.iv_select, holder.adapterPosition == MmkvTUtil.getInt("star_position") - 1)
    }
}
