/*
 * Shows a fixed reference table of AQI grades, each pairing a range label with a description
 * string and an image. initView sets up the top bar, the back button and a vertical layout manager
 * for the list. initData builds six rows and hands them to the adapter. The rows are appended to
 * mData, which also serves as the adapter's data.
 */
package com.wx.calendar.lightand.ui.air

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.adapter.QHAQIIndexAdapter
import com.wx.calendar.lightand.bean.AQIBean
import com.wx.calendar.lightand.ui.base.BaseWWActivity
import com.wx.calendar.lightand.util.StatusBarUtil

import java.util.ArrayList

class QHAQIIndexWWActivity : BaseWWActivity() {

    /**
     * This holds the table rows in display order, and initData adds to it without clearing it
     * first.
     */
    val mData = ArrayList<AQIBean>()


    override fun initData() {
        // Rows run in ascending ranges from 0-50 to 301-500, each with its own image drawable.
        mData.add(AQIBean("0-50优", resources.getString(R.string.aqi_index_5), R.drawable.qh_aqi_1))
        mData.add(AQIBean("51-100良", resources.getString(R.string.aqi_index_2), R.drawable.qh_aqi_2))
        mData.add(AQIBean("101-150轻度污染", resources.getString(R.string.aqi_index_1), R.drawable.qh_aqi_3))
        mData.add(AQIBean("151-200中度污染", resources.getString(R.string.aqi_index_4), R.drawable.qh_aqi_4))
        mData.add(AQIBean("201-300重度污染", resources.getString(R.string.aqi_index_6), R.drawable.qh_aqi_5))
        mData.add(AQIBean("301-500严重污染", resources.getString(R.string.aqi_index_3), R.drawable.qh_aqi_6))

        val adapter = QHAQIIndexAdapter()
        findViewById<RecyclerView>(R.id.rcv_aqi_index).adapter = adapter
        // The data is set after the adapter is attached, so the list shows all six rows at once.
        adapter.data = mData

    }

    override fun initView(savedInstanceState: Bundle?) {
        val rl = findViewById<RelativeLayout>(R.id.rl_aqi_index_top)
        StatusBarUtil.setPaddingSmart(this, rl)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.rcv_aqi_index).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }

    override fun setLayoutId(): Int = R.layout.activity_qhaqi_index

}
