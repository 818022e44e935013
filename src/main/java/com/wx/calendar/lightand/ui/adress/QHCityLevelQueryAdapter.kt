/*
 * Binds address entries to grid cells: the nickname is shown when present, otherwise the name,
 * shortened when long. A cell is marked selected when CityUtils already holds a managed city for
 * the entry's code.
 */
package com.wx.calendar.lightand.ui.adress

import com.chad.library.adapter.base.BaseQuickAdapter

import android.text.TextUtils
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.bean.AdressBean
import com.wx.calendar.lightand.util.CityUtils
import com.wx.calendar.lightand.util.StringUtils

class QHCityLevelQueryAdapter(layoutResId: Int) :
    BaseQuickAdapter<AdressBean, BaseViewHolder>(layoutResId) {

  override fun convert(holder: BaseViewHolder, item: AdressBean) {
    if (StringUtils.isEmpty(item.nickname)) {
      // Names over five characters keep their first three characters and their last one, so a
      // seven-character name ABCDEFG shows as ABC...G.
      if (item.name!!.length > 5) {
        val head = item.name!!.substring(0, 3)
        val last = item.name!!.substring(item.name!!.length - 1, item.name!!.length)
        holder.setText(R.id.tvName, "$head...$last")
      } else {
        holder.setText(R.id.tvName, item.name)
      }
    } else {
      holder.setText(R.id.tvName, item.nickname)
    }
    holder.getView<TextView>(R.id.tvName).isSelected =
        !TextUtils.isEmpty(CityUtils.findCityManagerById(item.code))
  }
}
