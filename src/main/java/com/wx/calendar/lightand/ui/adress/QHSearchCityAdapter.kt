/*
 * Renders one search result as a single line of place names, most specific first, joined by "·".
 * setSearchText only stores the query, and convert reads it on each bind. Each name segment is
 * coloured blue when it contains the query and black otherwise. A new query therefore shows on a
 * row only once that row is bound again.
 */
package com.wx.calendar.lightand.ui.adress

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.bean.AdressManagerBean
import com.wx.calendar.lightand.util.SpanUtils

class QHSearchCityAdapter(private val layoutResId: Int) : BaseQuickAdapter<AdressManagerBean, BaseViewHolder>(layoutResId) {
    /**
     * Matched by plain substring containment, which String.contains does case-sensitively.
     */
    private var searchText: String = ""

    fun setSearchText(searchText: String) {
        this.searchText = searchText
    }

    override fun convert(holder: BaseViewHolder, item: AdressManagerBean) {
        var sp = SpannableStringBuilder()
        val textView = holder.getView<TextView>(R.id.tv_city_name)
        // The branch depends on which fields are empty. With no district and no city, only the
        // province is shown. Province must be non-null in every branch because of the !! calls.
        if (TextUtils.isEmpty(item.district) && TextUtils.isEmpty(item.city)) {
            sp = SpanUtils.with(textView)
                .append(item.province!!)
                .setForegroundColor(
                    if (item.province!!.contains(
                            searchText
                        )
                    ) Color.parseColor("#4F9AFF") else Color.BLACK
                )
                .create()
        } else if (TextUtils.isEmpty(item.district)) {
            // With no district, the city comes first and then the province, so city "B" and
            // province "C" give "B·C".
            sp = SpanUtils.with(textView)
                .append(item.city!!)
                .setForegroundColor(
                    if (item.city!!.contains(
                            searchText
                        )
                    ) Color.parseColor("#4F9AFF") else Color.BLACK
                )
                .append("·")
                .append(item.province!!)
                .setForegroundColor(
                    if (item.province!!.contains(
                            searchText
                        )
                    ) Color.parseColor("#4F9AFF") else Color.BLACK
                )
                .create()
        } else {
            // Reached whenever district is non-empty. District, city and province are shown in
            // that order, so "A", "B" and "C" give "A·B·C", and city must be non-null here.
            sp = SpanUtils.with(textView)
                .append(item.district)
                .setForegroundColor(
                    if (item.district.contains(
                            searchText
                        )
                    ) Color.parseColor("#4F9AFF") else Color.BLACK
                )
                .append("·")
                .append(item.city!!)
                .setForegroundColor(
                    if (item.city!!.contains(
                            searchText
                        )
                    ) Color.parseColor("#4F9AFF") else Color.BLACK
                )
                .append("·")
                .append(item.province!!)
                .setForegroundColor(
                    if (item.province!!.contains(
                            searchText
                        )
                    ) Color.parseColor("#4F9AFF") else Color.BLACK
                )
                .create()
        }
        textView.text = sp
    }

}
