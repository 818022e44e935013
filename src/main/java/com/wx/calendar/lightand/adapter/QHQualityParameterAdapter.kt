/*
 * Binds each QualityParameterBean to a row showing name, type, value with a μg/m³ suffix and
 * status text. It then picks the progress bar's drawable from the status string. Six status
 * strings, from 优 to 严重污染, each map to their own round_progress drawable. The bar's progress value
 * itself is not set here.
 */
package com.wx.calendar.lightand.adapter

import android.widget.ProgressBar

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.bean.QualityParameterBean

/**
 * description 空气质量
 */
class QHQualityParameterAdapter :
    BaseQuickAdapter<QualityParameterBean, BaseViewHolder>(R.layout.item_quality_parameter) {
    override fun convert(holder: BaseViewHolder, item: QualityParameterBean) {
        holder.setText(R.id.tv_title, item.name)
        holder.setText(R.id.tv_result, item.type)
        // The unit is appended directly after the value, with no space.
        holder.setText(R.id.tvValue, item.value.toString() + "μg/m³")
        holder.setText(R.id.tv_status, item.status)
        // Matching is exact on the status text; a status outside these six sets no drawable here.
        when (item.status) {
            "优" -> {
                holder.getView<ProgressBar>(R.id.pd_progress)
                    .progressDrawable = context.resources.getDrawable(R.drawable.round_progress1)
            }
            "良" -> {
                holder.getView<ProgressBar>(R.id.pd_progress)
                    .progressDrawable = context.resources.getDrawable(R.drawable.round_progress2)
            }
            "轻度污染" -> {
                holder.getView<ProgressBar>(R.id.pd_progress)
                    .progressDrawable = context.resources.getDrawable(R.drawable.round_progress3)
            }
            "中度污染" -> {
                holder.getView<ProgressBar>(R.id.pd_progress)
                    .progressDrawable = context.resources.getDrawable(R.drawable.round_progress4)
            }
            "重度污染" -> {
                holder.getView<ProgressBar>(R.id.pd_progress)
                    .progressDrawable = context.resources.getDrawable(R.drawable.round_progress6)
            }
            "严重污染" -> {
                holder.getView<ProgressBar>(R.id.pd_progress)
                    .progressDrawable = context.resources.getDrawable(R.drawable.round_progress5)
            }
        }
    }
}
