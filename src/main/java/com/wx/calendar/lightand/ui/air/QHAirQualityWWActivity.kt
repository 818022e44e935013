/*
 * Shows an air-quality screen built entirely from data that actionStart stores in companion-object
 * fields before it launches the activity. initView only sets up the list layouts and the two click
 * handlers. initData then reads the static fields and fills the header, the background, the
 * six-pollutant grid, the hourly strip, a forecast capped at five days and the health-advice grid.
 * Two AQI sources are handled the same way: mHXAQI carries numeric values, while mMojiAQI carries
 * strings that are parsed, with empty strings read as 0. The companion fields outlive the
 * activity, so each launch relies on actionStart having been called with the current data.
 */
package com.wx.calendar.lightand.ui.air

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gyf.immersionbar.ImmersionBar
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.adapter.QHAqi24HourAdapter
import com.wx.calendar.lightand.adapter.QHAqi5DayAdapter
import com.wx.calendar.lightand.adapter.QHHealthParameterAdapter
import com.wx.calendar.lightand.adapter.QHQualityParameterAdapter
import com.wx.calendar.lightand.bean.HealthBean
import com.wx.calendar.lightand.bean.QualityParameterBean
import com.wx.calendar.lightand.bean.weather.QHAirquality1dayBean
import com.wx.calendar.lightand.bean.weather.QHAirqualityBean
import com.wx.calendar.lightand.bean.weather.QHAqiBean
import com.wx.calendar.lightand.bean.weather.QHAqiForecastBean
import com.wx.calendar.lightand.bean.weather.QHIndicesBean
import com.wx.calendar.lightand.bean.weather.QHLiveIndexBean
import com.wx.calendar.lightand.ui.base.BaseWWActivity
import com.wx.calendar.lightand.util.DateUtils
import com.wx.calendar.lightand.util.WeatherTools

import java.util.ArrayList
import java.util.Date

class QHAirQualityWWActivity : BaseWWActivity() {
    /**
     * Rows for the pollutant grid, in display order. The item click handler indexes this same
     * list, so a row's list position must equal its adapter position.
     */
    val mData = ArrayList<QualityParameterBean>()
    /**
     * Health-advice rows, filled from the two indices lists and then handed to the health adapter.
     */
    val mHealthData = ArrayList<HealthBean>()

    override fun setLayoutId(): Int {
        return 2131492895
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(2131296878).init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // One variable is reused for four lists: a two-column vertical grid for pollutants, a
        // horizontal strip for hourly values, a five-column grid that matches the five-day cap in
        // initData, and a second two-column grid for health advice.
        var rcv_quality = findViewById<RecyclerView>(R.id.rcv_quality_parameter)
        rcv_quality.layoutManager = GridLayoutManager(this,2,GridLayoutManager.VERTICAL,false)
        rcv_quality = findViewById<RecyclerView>(R.id.rcv_hour_quality)
        rcv_quality.layoutManager = LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
        rcv_quality = findViewById<RecyclerView>(R.id.rcv_day_quality)
        rcv_quality.layoutManager = GridLayoutManager(this,5)
        rcv_quality = findViewById<RecyclerView>(R.id.rcv_health_advice)
        rcv_quality.layoutManager = GridLayoutManager(this,2,GridLayoutManager.VERTICAL,false)
        // Opens the AQI explanation screen with a plain Intent that carries no extras.
        findViewById<TextView>(R.id.tv_see_aqi).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(this@QHAirQualityWWActivity,QHAQIIndexWWActivity::class.java))
            }

        })
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })
    }

    override fun initData() {
        // Fills the header and the pollutant rows from the source with numeric fields. If mMojiAQI
        // is also set, the next block overwrites the header views and appends six more rows after
        // these.
        if (mHXAQI!=null){
            findViewById<TextView>(R.id.tv_count).text = mHXAQI!!.index.toString()
            findViewById<TextView>(R.id.tv_type).text = WeatherTools.getAirQualityText(mHXAQI!!.index)
            findViewById<TextView>(R.id.tv_ts).text = WeatherTools.getAqiTipContent(mHXAQI!!.index)
            // The date string is parsed as a date-time with a zone offset such as +08:00. It is
            // then reduced to hour and minute for the publish label.
            val localDate = DateUtils.strToDate(mHXAQI!!.date,
                    "yyyy-MM-dd'T'HH:mm:ssXXX")
            val str = DateUtils.dateToStr(localDate, "HH:mm")
            findViewById<TextView>(R.id.tv_time).text = StringBuilder().let {
                it.append("${str}发布")
                it.toString()
            }
            getIndexBg(mHXAQI!!.index)
            mData.add(QualityParameterBean("PM2.5","细颗粒物",mHXAQI!!.particulateMatter2_5,WeatherTools.getPM2_5Status(mHXAQI!!.particulateMatter2_5)))
            mData.add(QualityParameterBean("PM10","粗颗粒物",mHXAQI!!.particulateMatter10,WeatherTools.getPM10Status(mHXAQI!!.particulateMatter10)))
            mData.add(QualityParameterBean("SO2","二氧化硫",mHXAQI!!.sulfurDioxide,WeatherTools.getSo2Status(mHXAQI!!.sulfurDioxide)))
            mData.add(QualityParameterBean("NO2","二氧化氮",mHXAQI!!.nitrogenDioxide,WeatherTools.getNo2Status(mHXAQI!!.nitrogenDioxide)))
            mData.add(QualityParameterBean("O3","臭氧",mHXAQI!!.ozone,WeatherTools.getO3Status(mHXAQI!!.ozone)))
            mData.add(QualityParameterBean("CO","一氧化碳",mHXAQI!!.carbonMonoxide,WeatherTools.getCOStatus(mHXAQI!!.carbonMonoxide)))
        }
        if (mMojiAQI != null) {
            findViewById<TextView>(R.id.tv_count).text = mMojiAQI!!.value
            // An empty value falls back to 0, which getIndexBg places in the lower band. A
            // non-empty value must be an integer string, because toInt throws on text such as
            // "45.0".
            findViewById<TextView>(R.id.tv_type).text = WeatherTools.getAirQualityText(if (TextUtils.isEmpty(mMojiAQI?.value)) 0 else mMojiAQI?.value!!.toInt())
            findViewById<TextView>(R.id.tv_ts).text = WeatherTools.getAqiTipContent(if (TextUtils.isEmpty(mMojiAQI?.value)) 0 else mMojiAQI?.value!!.toInt())
            // pubtime is read as milliseconds since the epoch. When it is empty, the time label
            // keeps whatever text it already had.
            if (!TextUtils.isEmpty(mMojiAQI?.pubtime)) {
                val time = Date()
                time.time = mMojiAQI?.pubtime!!.toLong()
                val str = DateUtils.dateToStr(time, "HH:mm")
                findViewById<TextView>(R.id.tv_time).text = StringBuilder().let {
                    it.append("${str}发布")
                    it.toString()
                }
            }
            getIndexBg(if (TextUtils.isEmpty(mMojiAQI?.value)) 0 else mMojiAQI?.value!!.toInt())
            mData.add(QualityParameterBean("PM2.5","细颗粒物",if (TextUtils.isEmpty(mMojiAQI?.pm25C)) 0 else mMojiAQI?.pm25C!!.toDouble().toInt(),WeatherTools.getPM2_5Status(if (TextUtils.isEmpty(mMojiAQI?.pm25C)) 0 else mMojiAQI?.pm25C!!.toDouble().toInt())))
            mData.add(QualityParameterBean("PM10","粗颗粒物",if (TextUtils.isEmpty(mMojiAQI?.pm10C)) 0 else mMojiAQI?.pm10C!!.toDouble().toInt(),WeatherTools.getPM10Status(if (TextUtils.isEmpty(mMojiAQI?.pm10C)) 0 else mMojiAQI?.pm10C!!.toDouble().toInt())))
            mData.add(QualityParameterBean("SO2","二氧化硫",if (TextUtils.isEmpty(mMojiAQI?.so2C)) 0 else mMojiAQI?.so2C!!.toDouble().toInt(),WeatherTools.getSo2Status(if (TextUtils.isEmpty(mMojiAQI?.so2C)) 0 else mMojiAQI?.so2C!!.toDouble().toInt())))
            mData.add(QualityParameterBean("NO2","二氧化氮",if (TextUtils.isEmpty(mMojiAQI?.no2C)) 0 else mMojiAQI?.no2C!!.toDouble().toInt(),WeatherTools.getNo2Status(if (TextUtils.isEmpty(mMojiAQI?.no2C)) 0 else mMojiAQI?.no2C!!.toDouble().toInt())))
            mData.add(QualityParameterBean("O3","臭氧",if (TextUtils.isEmpty(mMojiAQI?.o3C)) 0 else mMojiAQI?.o3C!!.toDouble().toInt(),WeatherTools.getO3Status(if (TextUtils.isEmpty(mMojiAQI?.o3C)) 0 else mMojiAQI?.o3C!!.toDouble().toInt())))
            mData.add(QualityParameterBean("CO","一氧化碳",if (TextUtils.isEmpty(mMojiAQI?.coC)) 0 else mMojiAQI?.coC!!.toDouble().toInt(),WeatherTools.getCOStatus(if (TextUtils.isEmpty(mMojiAQI?.coC)) 0 else mMojiAQI?.coC!!.toDouble().toInt())))
        }
        // The hourly section is shown only for a non-empty list. The strip then scrolls to the
        // last entry, so a list of 24 entries ends at position 23.
        if (mAirquality1day!=null&&!mAirquality1day!!.isEmpty()){
            findViewById<LinearLayout>(R.id.ll_hour_quality).visibility = View.VISIBLE
            val airAdapter = QHAqi24HourAdapter()
            findViewById<RecyclerView>(R.id.rcv_hour_quality).adapter = airAdapter
            airAdapter.setNewInstance(mAirquality1day as MutableList<QHAirquality1dayBean>)
            findViewById<RecyclerView>(R.id.rcv_hour_quality).scrollToPosition(mAirquality1day!!.size-1)
        }
        if (mAqiForecast!=null&&!mAqiForecast!!.isEmpty()){
            findViewById<LinearLayout>(R.id.ll_day_quality).visibility = View.VISIBLE
            val airAdapter = QHAqi5DayAdapter()
            findViewById<RecyclerView>(R.id.rcv_day_quality).adapter = airAdapter
            // More than five forecast days are cut to the first five with subList, which is a view
            // of the original list: seven entries show indices 0 to 4.
            if (mAqiForecast!!.size>5)
                airAdapter.setNewInstance((mAqiForecast as MutableList<QHAqiForecastBean>).subList(0,5))
            else
                airAdapter.setNewInstance(mAqiForecast as MutableList<QHAqiForecastBean>)
        }
        // The pollutant grid is always bound; when both AQI sources were null, mData holds no
        // rows.
        val airAdapter = QHQualityParameterAdapter()
        findViewById<RecyclerView>(R.id.rcv_quality_parameter).adapter = airAdapter
        airAdapter.setNewInstance(mData)
        // A click passes the tapped row object from mData to the detail screen.
        airAdapter.setOnItemClickListener { adapter, view, position ->
            QHAirQualityDetailWWActivity.actionStart(this@QHAirQualityWWActivity,mData[position])
        }
        // Only ids 13, 29 and 25 become health rows, each through addData's same-day check; other
        // ids are skipped. The overall AQI row is added after them, reading mHXAQI and using 0
        // when it is null.
        if (mQHIndices!=null&&!mQHIndices!!.isEmpty()){
            for (data in mQHIndices!!) {
                when(data.id){
                    13 ->{
                        addData(data,2131558596)
                    }
                    29 ->{
                        addData(data,2131558402)
                    }
                    25 ->{
                        addData(data,2131558591)
                    }
                }
            }
            mHealthData.add(
                    HealthBean("空气质量指数",
                            WeatherTools.getAirQualityText(mHXAQI?.index ?: 0), 2131558598))
        }
        // Live indices are matched by code instead of id and are added without any date check.
        // Codes 26, 12 and 28 reuse the icons given to ids 29, 25 and 13 above. The closing AQI
        // row reads mMojiAQI's value, with the same empty-as-0 rule.
        if (mQHLiveIndices!=null&&!mQHLiveIndices!!.isEmpty()){
            for (data in mQHLiveIndices!!) {
                when(data.code){
                    26 ->{
                        mHealthData.add(
                                HealthBean(data.name,
                                        data.status, 2131558402))
                    }
                    12 ->{
                        mHealthData.add(
                                HealthBean(data.name,
                                        data.status, 2131558591))
                    }
                    28 ->{
                        mHealthData.add(
                                HealthBean(data.name,
                                        data.status, 2131558596))
                    }
                }
            }
            mHealthData.add(
                    HealthBean("空气质量指数",
                            WeatherTools.getAirQualityText(if (TextUtils.isEmpty(mMojiAQI?.value)) 0 else mMojiAQI?.value!!.toInt()), 2131558598))
        }
        // Always bound; when neither indices list has entries, the grid has no rows.
        val heathAdapter = QHHealthParameterAdapter()
        findViewById<RecyclerView>(R.id.rcv_health_advice).adapter = heathAdapter
        heathAdapter.setNewInstance(mHealthData)
    }

    // Adds the index to the health list only when it belongs to today
    private fun addData(indexBean: QHIndicesBean, icon: Int) {
        // Both the index time and the current time are formatted to day precision, so the check
        // compares calendar days, not elapsed time. An index stamped late yesterday fails even if
        // it is only an hour old.
        val date = DateUtils.strToDate(indexBean.localDateTime, "yyyy-MM-dd'T'HH:mm:ssXXX")
        val fmtDate = DateUtils.dateToStr(date, "yyyy-MM-dd")
        val currentDate = DateUtils.dateToStr(Date(), "yyyy-MM-dd")
        if (currentDate == fmtDate) {
            mHealthData.add(HealthBean(indexBean.name, indexBean.category, icon))
        }
    }

    /**
     * Picks one of two background pairs for the top area and the card using a single threshold.
     * Values of 100 and below, including the 0 fallback, take the first pair; 101 and above take
     * the second.
     */
    private fun getIndexBg(index: Int) {
        if (index < 101) {
            findViewById<RelativeLayout>(R.id.rl_air_quality_top).setBackgroundResource(2131558400)
            findViewById<RelativeLayout>(R.id.rl_air_quality).setBackgroundResource(2131558599)
        } else {
            findViewById<RelativeLayout>(R.id.rl_air_quality_top).setBackgroundResource(2131558401)
            findViewById<RelativeLayout>(R.id.rl_air_quality).setBackgroundResource(2131558600)
        }
    }

    /**
     * Static handoff between actionStart and initData. The values stay set after the activity
     * closes and are replaced only by the next actionStart call.
     */
    companion object {
        var mHXAQI: QHAirqualityBean? = null
        var mMojiAQI: QHAqiBean? = null
        var mAirquality1day: List<QHAirquality1dayBean>? = null
        var mAqiForecast: List<QHAqiForecastBean>? = null
        var mQHIndices:List<QHIndicesBean>? = null
        var mQHLiveIndices:List<QHLiveIndexBean>? = null
        /**
         * Copies every argument into the companion fields. The Intent carries no extras, so these
         * fields are the only path the data takes to the new screen.
         */
        fun actionStart(context: Context, HXAQI: QHAirqualityBean?, MojiAQI: QHAqiBean?, Airquality1day: List<QHAirquality1dayBean>?,
                        aqiForecast: List<QHAqiForecastBean>?,Indices:List<QHIndicesBean>?,LiveIndices:Map<String, List<QHLiveIndexBean>>?) {
            val intent = Intent(context, QHAirQualityWWActivity::class.java)
            mHXAQI = HXAQI
            mMojiAQI = MojiAQI
            mAirquality1day = Airquality1day
            mAqiForecast = aqiForecast
            mQHIndices = Indices
            // When the map is null or empty, mQHLiveIndices stays null.
            mQHLiveIndices = null
            if (LiveIndices!=null&&!LiveIndices!!.isEmpty()){
                // Only the list of the last map entry is kept
                for ((_, value) in LiveIndices) {
                    mQHLiveIndices = value
                }
            }
            // The activity is started only after every field has been assigned.
            context.startActivity(intent)
        }
    }
}
