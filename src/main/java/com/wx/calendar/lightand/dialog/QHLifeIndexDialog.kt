/*
 * Shows a centered, cancelable dialog describing one life index for a city: its name, status, icon
 * and description, plus a weather line and a temperature range. The weather part comes from
 * whichever forecast source is passed. A daily forecast list has its Fahrenheit values converted
 * to Celsius, and a plain forecast list is read from its second entry. If both are passed, the
 * plain list wins because it writes to the same views last.
 */
package com.wx.calendar.lightand.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.bean.LiveIndexBean
import com.wx.calendar.lightand.bean.weather.QHForecastBean
import com.wx.calendar.lightand.bean.weather.QHForecastsDailyBean

/**
 * 生活指数弹框
 */
class QHLifeIndexDialog(private val activity: Activity, private val city: String? = null, private val liveBean: LiveIndexBean? = null, private val dailyForecasts: MutableList<QHForecastsDailyBean.DailyForecastsBean>? = null, private val forecast: List<QHForecastBean>? = null) :
    Dialog(activity, 2131821073) {

    private var tvName: TextView? = null
    private var tvWeather: TextView? = null
    private var tvTem: TextView? = null
    private var ivIndex: ImageView? = null
    private var tvCity: TextView? = null
    private var tvDesc: TextView? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131492938)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        // The window is non-null once the dialog is created. The transparent drawable replaces the
        // window's default background behind the layout.
        val window = window!!
        window.attributes.gravity = Gravity.CENTER
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        initView()
    }

    private fun initView() {
        tvName = findViewById(R.id.tv_name)
        tvWeather = findViewById(R.id.tv_weather)
        tvTem = findViewById(R.id.tv_tem)
        ivIndex = findViewById(R.id.iv_index)
        tvCity = findViewById(R.id.tv_city)
        tvDesc = findViewById(R.id.tv_desc)


        findViewById<View>(R.id.iv_cancle).setOnClickListener(ClickListener())

        tvName!!.text = String.format("${liveBean?.name}：${liveBean?.status}")



        // liveBean and its resource must be non-null here. After this line liveBean is smart-cast
        // to non-null, so the next line reads infro without a safe call.
        ivIndex!!.setImageResource(liveBean?.resource!!)
        tvDesc!!.text = liveBean.infro
        tvCity!!.text = city

        dailyForecasts?.let {
            getTodayWeather(it[0].day!!.iconPhrase!!)
            // Each bound goes through (F − 32) / 1.8 and is then truncated toward zero; for
            // example, 50 and 77 give "10～25°".
            getTodayTem("${((it[0].temperature!!.minimum!!.value - 32) / 1.8).toInt()}～${((it[0].temperature!!.maximum!!.value - 32) / 1.8).toInt()}°")
        }
        forecast?.let {
            // Index 1 is read, so this list needs at least two entries.
            getTodayWeather(it[1].conditionDay!!)
            getTodayTem("${it[1].tempNight}～${it[1].tempDay!!}°")
        }
    }

    private fun getTodayWeather(conditionDay: String) {
        tvWeather!!.text = conditionDay
    }

    private fun getTodayTem(s: String) {
        tvTem!!.text = s
    }


    inner class ClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.iv_cancle -> this@QHLifeIndexDialog.dismiss()
                else -> {
                }
            }
        }
    }

}
