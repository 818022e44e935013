/*
 * Binds managed cities to list rows, switching between a normal mode that shows the weather icon
 * and range and an edit mode that shows delete and set-default controls. Each row is named by its
 * most specific non-empty place name, the icon set is chosen by the entry's type, and selected
 * states mark the city currently shown and the default city.
 */
package com.wx.calendar.lightand.ui.adress

import com.chad.library.adapter.base.BaseQuickAdapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.bean.AdressManagerBean
import com.wx.calendar.lightand.util.WeatherTools

class QHCityManagerAdapter : BaseQuickAdapter<AdressManagerBean, BaseViewHolder>(R.layout.city_manager_item
) {
  private var isEdit = false

  init {
    // Taps on these child views reach the adapter's child click listener, so the owner can tell
    // delete, set-default and weather-area taps apart.
    addChildClickViewIds(
        R.id.ibDelete,
        R.id.tvSetDefault,
        R.id.llWeather
    )
  }

  fun getEdit(): Boolean {
    return isEdit
  }

  /**
   * The flag is read only in convert, so the change shows only on rows bound after it is set.
   */
  fun isEdit(edit: Boolean) {
    isEdit = edit
  }

  override fun convert(holder: BaseViewHolder, item: AdressManagerBean) {
    if (isEdit) {
      holder.getView<ImageButton>(R.id.ibDelete).visibility = View.VISIBLE
      holder.getView<TextView>(R.id.tvSetDefault).visibility = View.VISIBLE
      holder.getView<ImageView>(R.id.ivWeatherType).visibility = View.GONE
      holder.getView<TextView>(R.id.tvSwitcher).visibility = View.GONE
      // In edit mode the weather area is disabled, so a tap there does not act as a weather tap
      // while deleting or choosing a default.
      holder.getView<LinearLayout>(R.id.llWeather).isEnabled = false
    } else {
      holder.getView<ImageButton>(R.id.ibDelete).visibility = View.GONE
      holder.getView<TextView>(R.id.tvSetDefault).visibility = View.GONE
      holder.getView<ImageView>(R.id.ivWeatherType).visibility = View.VISIBLE
      holder.getView<TextView>(R.id.tvSwitcher).visibility = View.VISIBLE
      holder.getView<LinearLayout>(R.id.llWeather).isEnabled = true
    }
    // The name falls back from district to city to province, and to an empty string when all three
    // are empty.
    holder.getView<TextView>(R.id.cityName).text =
        if (!TextUtils.isEmpty(item.district))
          item.district
        else if (!TextUtils.isEmpty(item.city)) item.city else item.province ?: ""
    holder.getView<ImageView>(R.id.ivLocation).visibility =
        if (item.isLocation) View.VISIBLE else View.GONE
    // Type 1 takes its icon from getHFWeatherIcon and type 2 from getMojiWeatherIcon; any other
    // type sets no icon.
    when (item.type) {
      1 ->
        holder.setImageResource(
            R.id.ivWeatherType,
            WeatherTools.getHFWeatherIcon(item.iconId)
        )
      2 ->
        holder.setImageResource(
            R.id.ivWeatherType,
            WeatherTools.getMojiWeatherIcon(item.iconId)
        )
    }
    holder.getView<TextView>(R.id.tvSwitcher).text = item.weatherRange ?: ""
    // The selected state lets the layout highlight the city currently shown, and the default
    // button's label follows isDefault.
    holder.getView<RelativeLayout>(R.id.itemView).isSelected = item.isCurrentShow
    holder.getView<TextView>(R.id.tvSetDefault).isSelected = item.isDefault
    holder.getView<TextView>(R.id.tvSetDefault).text =
        if (item.isDefault) "已为默认城市" else "设为默认城市"

  }
}
