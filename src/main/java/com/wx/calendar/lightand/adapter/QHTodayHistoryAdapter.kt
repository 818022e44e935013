/*
 * Binds each TodayHistory to a row showing its year followed by 年, and its title.
 */
package com.wx.calendar.lightand.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.bean.TodayHistory

/**
 * description 历史上的今天
 */
class QHTodayHistoryAdapter :
    BaseQuickAdapter<TodayHistory, BaseViewHolder>(R.layout.item_today_history) {
    override fun convert(holder: BaseViewHolder, item: TodayHistory) {
        holder.setText(R.id.tv_history_time, item.year.toString() + "年")
        holder.setText(R.id.tv_history_content, item.title)
    }
}
