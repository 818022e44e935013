/*
 * Shows the weather page for one saved address inside the home screen's parent fragment and keeps
 * it in step with the view model's response. initData calls init, which picks a network-error
 * view, an add-city prompt or the content view. In the last case it asks QHWeatherViewModel for
 * weather by province, city and district. startObserve adds one observer on weatherLiveData, which
 * turns an "hf" or "moji" payload into the header, alert line, hourly strip, daily forecast,
 * sunrise and sunset, and life-index grid, and saves a summary back into the address bean.
 * EventBus messages and scroll callbacks keep the toolbar and scroll position in step with
 * QHHomeWWFragment, and only instances built through getInstance carry an address.
 */
package com.wx.calendar.lightand.ui.home

import android.app.Application
import android.graphics.Color
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import app.weather.common.base.config.QHAC
import com.google.android.material.tabs.TabLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.umeng.analytics.MobclickAgent
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.adapter.QHLiveIndexAdapter
import com.wx.calendar.lightand.adapter.QHWeather15DayAdapter
import com.wx.calendar.lightand.adapter.QHWeather24HourAdapter
import com.wx.calendar.lightand.app.QHMyApplication
import com.wx.calendar.lightand.bean.AdressManagerBean
import com.wx.calendar.lightand.bean.LiveIndexBean
import com.wx.calendar.lightand.bean.MessageEvent
import com.wx.calendar.lightand.bean.Weather15DayBean
import com.wx.calendar.lightand.bean.Weather24HBean
import com.wx.calendar.lightand.bean.weather.QHAirqualityBean
import com.wx.calendar.lightand.bean.weather.QHAqiBean
import com.wx.calendar.lightand.bean.weather.QHDataBean
import com.wx.calendar.lightand.bean.weather.QHIndicesBean
import com.wx.calendar.lightand.bean.weather.QHLiveIndexBean
import com.wx.calendar.lightand.bean.weather.QHMojiDataBean
import com.wx.calendar.lightand.bean.weather.Weather
import com.wx.calendar.lightand.dialog.QHLifeIndexDialog
import com.wx.calendar.lightand.dialog.QHLoadingDialog
import com.wx.calendar.lightand.service.QHFrontNotify
import com.wx.calendar.lightand.ui.air.QHAirQualityWWActivity
import com.wx.calendar.lightand.ui.base.BaseVMWWFragment
import com.wx.calendar.lightand.util.CityUtils
import com.wx.calendar.lightand.util.CommonUtils
import com.wx.calendar.lightand.util.DateUtils
import com.wx.calendar.lightand.util.RxUtils
import com.wx.calendar.lightand.util.ScreenUtil
import com.wx.calendar.lightand.util.StatusBarUtil
import com.wx.calendar.lightand.util.ToastUtils
import com.wx.calendar.lightand.util.WeatherTools
import com.wx.calendar.lightand.util.getAqiIndexColor
import com.wx.calendar.lightand.util.getWindLevel
import com.wx.calendar.lightand.util.isInternetAvailable
import com.wx.calendar.lightand.view.JudgeNestedScrollView
import com.wx.calendar.lightand.view.MarqueeTextView
import com.wx.calendar.lightand.view.Weather15DayView
import com.wx.calendar.lightand.vm.QHWeatherViewModel

import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.getViewModel

class QHHomeCityWeatherWWFragment : BaseVMWWFragment<QHWeatherViewModel>() {
    /**
     * getData creates a new one each time a visible loading is requested; it is dismissed on the
     * observer's first callback, on pause and on destroy.
     */
    private var loadingTDialog: QHLoadingDialog? = null
    /**
     * Set only by getInstance, from TYPE_DEFAULT or TYPE_SELECT.
     */
    private var type: Int = 0
    /**
     * Full daily forecast of the last rendered response; setMore shows it.
     */
    private var weather15Day: MutableList<Weather15DayBean>? = null
    /**
     * At most the first six entries of weather15Day; setLess shows this collapsed list.
     */
    private var weather15DayList: MutableList<Weather15DayBean>? = null
    /**
     * Address this page shows. Null means no city is chosen, which makes init show the add-city
     * prompt. updateCityWeather writes the latest summary into it.
     */
    private var addressManagerBean: AdressManagerBean? = null
    /**
     * Request parameters copied from the address by getInstance; each is empty when the bean or
     * that part of it is null.
     */
    private var province: String = ""
    private var city: String = ""
    private var district: String = ""
    /**
     * Mirrors setUserVisibleHint; getData shows the loading dialog only while this is true.
     */
    private var isVisibleToUser = false
    /**
     * Last "hf" payload, kept after rendering so the air-quality click and the life-index dialog
     * can pass it on.
     */
    private var hfData: QHDataBean? = null
    /**
     * Current air quality from hfData; when it is non-null, the AQI badge in the header is shown.
     */
    private var hfAqi: QHAirqualityBean? = null
    /**
     * Current AQI from the "moji" payload, passed along with hfAqi to the air-quality screen.
     */
    private var mojiAQI: QHAqiBean? = null

    /**
     * Rows for the life-index grid, rebuilt from each response; getLiveIndex hands this list to a
     * new adapter, and its click handler reads from it by position.
     */
    private var liveIndexData: MutableList<LiveIndexBean>? = null
    /**
     * setMore and setLess swap its data between weather15Day and weather15DayList through !!, so
     * initView must have created it before either runs.
     */
    var weather15TDayAdapter: QHWeather15DayAdapter? = null
    /**
     * Hourly rows built from the latest response and handed to a new adapter by get24HourWeather.
     */
    private var weather24h: MutableList<Weather24HBean>? = null
    /**
     * Last "moji" payload, kept for the air-quality screen and the life-index dialog.
     */
    private var mojiData: QHMojiDataBean? = null
    /**
     * Lets startObserve add the LiveData observer only once, even if it is called again; a second
     * observer would render each response twice.
     */
    private var isSetObserver: Boolean = false
    /**
     * Scroll distance in pixels, passed to the parent's change() together with each new scroll
     * offset.
     */
    var toolBarPositionY: Int = 0

    /**
     * Resolved through Koin's getViewModel for this fragment.
     */
    override fun initVM(): QHWeatherViewModel {
        return getViewModel(QHWeatherViewModel::class)
    }

    override fun setLayoutResId(): Int {
        return 2131492952
    }

    /**
     * Every view getter used here reads view!!, so this must run after the fragment's view exists.
     */
    override fun initView() {
        // Guarded because a recreated view runs initView again after onDestroyView has
        // unregistered, and EventBus throws when an already registered subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        StatusBarUtil.setPaddingSmart(activity!!, rl_info_top_bar)
        tv_city_weather_air.let {
            RxUtils.doubleClick(it, object : RxUtils.OnEvent {
                override fun onEventClick() {
                    MobclickAgent.onEvent(requireActivity(), "kqzl")
                    // Opens the air-quality screen with both providers' current, forecast and
                    // index data. The provider not used by the last response passes null, unless
                    // an earlier response set its fields.
                    QHAirQualityWWActivity.actionStart(requireActivity(), hfAqi, mojiAQI, hfData?.airquality1day, mojiData?.aqiForecast, hfData?.indices,mojiData?.liveIndex)
                }
            })
        }

        // Created once here; setMore and setLess depend on it through !!.
        weather15TDayAdapter = QHWeather15DayAdapter()
        rv15Day.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        rv15Day.adapter = weather15TDayAdapter

        // The trend and list tabs switch between the Weather15DayView chart and the rv15Day list.
        tv_trend.let {
            RxUtils.doubleClick(it, object : RxUtils.OnEvent {
                override fun onEventClick() {
                    setQS()
                }
            })
        }
        tv_list.let {
            RxUtils.doubleClick(it, object : RxUtils.OnEvent {
                override fun onEventClick() {
                    setLB()
                }
            })
        }
        // The expand and collapse buttons swap the list between all days and the first six;
        // setMore and setLess keep only one of the two buttons visible.
        iv_15day_down.let {
            RxUtils.doubleClick(it, object : RxUtils.OnEvent {
                override fun onEventClick() {
                    setMore()
                }
            })
        }
        iv_15day_up.let {
            RxUtils.doubleClick(it, object : RxUtils.OnEvent {
                override fun onEventClick() {
                    setLess()
                }

            })
        }
        // Only pull-to-refresh does anything; the load-more callback is empty.
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {

            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh reloads without the loading dialog. The spinner closes after a fixed
                // 2000 ms, whether or not the response has arrived.
                init(false)
                Handler().postDelayed({ refreshLayout.finishRefresh() }, 2000)
            }
        })
        tv_try_again.setOnClickListener {
            // Retry from the error view reloads with the loading dialog allowed.
            init(true)
        }
        // Hides the tab indicator, the pager and the rl_zx block from the start; the EventBus
        // visibility messages call it again.
        showOrHide()
        // The home's top bar fades in over the first 170dp the page scrolls (see change()).
        toolBarPositionY = ScreenUtil.dp2px(170f)
        // The parent cast is nullable here, so a scroll while the parent is not a QHHomeWWFragment
        // does nothing.
        nestedScrollView.setOnScrollChangeListener { _, _, scrollY, _, _ -> (parentFragment as QHHomeWWFragment?)?.change(toolBarPositionY, scrollY) }
        // Back to top: resets the parent's toolbar to the unscrolled state, jumps to the top, then
        // calls hidden(false) on the parent. The "top" EventBus message runs the same three steps.
        iv_info_back.setOnClickListener {
            (parentFragment as QHHomeWWFragment?)!!.change(ScreenUtil.dp2px(170f), 0)
            nestedScrollView.fullScroll(View.FOCUS_UP)
            (parentFragment as QHHomeWWFragment?)!!.hidden(false)
        }
    }

    override fun initData() {
        // The first load allows the loading dialog.
        init(true)
    }

    /**
     * The checks run in order: network first, then a missing address, then the content view that
     * sends the request. Example: offline with an address set still shows the network error,
     * because the network test runs first.
     */
    private fun init(showLoading: Boolean? = false) {
        if (!isInternetAvailable()) {
            refreshLayout.visibility = View.GONE
            ll_net_error.visibility = View.VISIBLE
            ll_net_error.setBackgroundResource(2131558691)
            iv_error.setImageResource(2131558710)
            // Unlike the no-address branch, this one keeps the retry button visible and also shows
            // a toast.
            tv_try_again.visibility = View.VISIBLE
            tv_net_error.text = "当前网络不可用 试试看刷新页面"
            ToastUtils.showLong("网络不可用")
        } else if (addressManagerBean == null) {
            refreshLayout.visibility = View.GONE
            ll_net_error.visibility = View.VISIBLE
            ll_net_error.setBackgroundResource(2131558705)
            iv_error.setImageResource(2131558709)
            tv_net_error.text = "点击左上角添加城市吧～"
            // No retry button here; the prompt asks the user to add a city.
            tv_try_again.visibility = View.GONE
        } else {
            refreshLayout.visibility = View.VISIBLE
            ll_net_error.visibility = View.GONE
            tv_try_again.visibility = View.VISIBLE
            // The response is handled by the observer from startObserve, not here.
            getData(showLoading)
        }
    }

    /**
     * Trend mode highlights tv_trend, shows the chart, and hides the list together with its expand
     * and collapse row.
     */
    fun setQS() {
        tv_trend.setTextColor(Color.parseColor("#E9495B"))
        tv_list.setTextColor(Color.parseColor("#282828"))
        weather15DayView.visibility = View.VISIBLE
        rv15Day.visibility = View.GONE
        ll_home_15day_more.visibility = View.GONE
    }

    /**
     * List mode is the mirror of setQS, with the expand and collapse row shown.
     */
    fun setLB() {
        tv_trend.setTextColor(Color.parseColor("#282828"))
        tv_list.setTextColor(Color.parseColor("#E9495B"))
        weather15DayView.visibility = View.GONE
        rv15Day.visibility = View.VISIBLE
        ll_home_15day_more.visibility = View.VISIBLE
    }

    /**
     * Shows every forecast day; needs weather15TDayAdapter from initView.
     */
    fun setMore() {
        weather15TDayAdapter!!.setNewInstance(weather15Day)
        iv_15day_up.visibility = View.VISIBLE
        iv_15day_down.visibility = View.GONE
    }

    /**
     * Goes back to the first six days.
     */
    fun setLess() {
        weather15TDayAdapter!!.setNewInstance(weather15DayList)
        iv_15day_up.visibility = View.GONE
        iv_15day_down.visibility = View.VISIBLE
    }

    /**
     * Stores the hint so getData knows whether a loading dialog would be seen.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses a dialog that may still be showing when the fragment ends.
        loadingTDialog?.dismiss()
    }

    override fun onPause() {
        super.onPause()
        // Closes the loading dialog when the user leaves the screen; the next visible load creates
        // a new one.
        if (loadingTDialog != null && loadingTDialog!!.isShowing) {
            loadingTDialog!!.dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in initView, so events stop arriving while there is no view
        // for the getters to read.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Delivered on the main thread because every branch touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent) {
        // Both visibility messages call showOrHide, which only hides views; neither message makes
        // those views visible.
        when (event.message) {
            "visibility_gone" -> {
                showOrHide()
            }
            "visibility_visible" -> {
                showOrHide()
            }
            "top" -> {
                // Acts only when the top bar is shown, and runs the same reset as iv_info_back.
                if (rl_info_top_bar.visibility == View.VISIBLE) {
                    (parentFragment as QHHomeWWFragment?)!!.change(ScreenUtil.dp2px(170f), 0)
                    nestedScrollView.fullScroll(View.FOCUS_UP)
                    (parentFragment as QHHomeWWFragment?)!!.hidden(false)
                }
            }
            "up" -> {
                val homeFragment = parentFragment as QHHomeWWFragment
                // Several city pages may receive the same event; only the page whose address
                // cityId equals event.code reacts.
                if (event.code == addressManagerBean!!.cityId) {
                    homeFragment.setTrans()
                    // Posted so that the smooth scroll runs after the view's pending layout pass.
                    nestedScrollView.post {
                        nestedScrollView.smoothScrollTo(0, 0)
                    }
                }
            }
            else -> {
            }
        }
    }

    override fun startObserve() {
        if (isSetObserver) return
        isSetObserver = true
        // Observed with the fragment as lifecycle owner. Each emission is null, an Exception or a
        // Weather, and all handling sits in one try, so a failure while parsing ends in the
        // out-of-service view.
        mViewModel.weatherLiveData.observe(this, Observer {
            try {
                // Dismissed before any check, so every emission, including null and errors, closes
                // the loading dialog.
                loadingTDialog?.dismiss()
                if (it == null) return@Observer
                if (it is Exception) {//返回了异常信息
                    // An error from the request hides the content and shows the out-of-service
                    // message without a retry button.
                    refreshLayout.visibility = View.GONE
                    ll_net_error.visibility = View.VISIBLE
                    ll_net_error.setBackgroundResource(2131558705)
                    iv_error.setImageResource(2131558709)
                    tv_net_error.text = "抱歉，该地区不在服务范围内，请重新选择地区"
                    tv_try_again.visibility = View.GONE
                } else if (it is Weather) {//返回了天气信息
                    refreshLayout.visibility = View.VISIBLE
                    ll_net_error.visibility = View.GONE

                    if (addressManagerBean != null) {
                        // Only the default address feeds the desktop weather and the foreground
                        // notification.
                        if (addressManagerBean!!.isDefault) {
                            // 更新桌面天气通知栏
                            // The name used is the most specific one available: district, then
                            // city, then province.
                            var cityName: String? = ""
                            if (!TextUtils.isEmpty(addressManagerBean!!.district)) {
                                cityName = addressManagerBean!!.district
                            } else if (!TextUtils.isEmpty(addressManagerBean!!.city)) {
                                cityName = addressManagerBean!!.city
                            } else {
                                cityName = addressManagerBean!!.province
                            }
                            // Runs before the provider-specific parsing, so the desktop weather
                            // and notification are updated even if a later step throws.
                            WeatherTools.setDesktopWeather(it, cityName, addressManagerBean!!.isLocation)
                            QHFrontNotify.showNotification(QHMyApplication.getContext() as Application)
                        }
                    }
                    // Only "hf" and "moji" are rendered; any other provider leaves the page as it
                    // was, apart from the visibility switch above.
                    when (it.weatherProvider) {
                        "hf" -> {
                            QHAC.getInstance()
                            // Returns from the observer lambda without rendering anything when the
                            // hf payload is absent.
                            if (it.qhData == null) return@Observer
                            hfData = it.qhData
                            //实况---------------------------------------------------------------------
                            hfAqi = hfData?.airquality

                            // The header summary is saved into the address. hf temperatures are
                            // converted with (F - 32) / 1.8 and truncated toward zero. Example: a
                            // minimum of 50 and a maximum of 77 give "10°～25°", and 30 gives -1.1,
                            // shown as -1.
                            if (hfData?.currentconditions != null && hfData?.currentconditions!!.isNotEmpty()) {
                                var bean = hfData?.currentconditions!![0]
                                updateCityWeather(type = 1, iconId = bean.weatherIcon!!, weatherRange = "${((hfData!!.forecastsDaily!!.dailyForecasts!![0].temperature!!.minimum!!.value!! - 32.0) / 1.8).toInt()}°～${((hfData!!.forecastsDaily!!.dailyForecasts!![0].temperature!!.maximum!!.value!! - 32.0) / 1.8).toInt()}°")
                            }

                            // The badge shows the index with its air-quality text, and the same
                            // text chooses the badge colour; a null index counts as 0 for the text
                            // lookup.
                            if (hfAqi != null) {
                                tv_city_weather_air.visibility = View.VISIBLE
                                getCityWeatherAir("${hfAqi?.index.toString()} ${WeatherTools.getAirQualityText(hfAqi?.index
                                        ?: 0)}", getAqiIndexColor(WeatherTools.getAirQualityText(hfAqi?.index
                                        ?: 0)))
                            } else {
                                tv_city_weather_air.visibility = View.GONE
                            }
                            // The alert line uses the first alert's first area text when there is
                            // one. Otherwise, including an alert with no areas, it uses the daily
                            // headline.
                            if (hfData?.alerts != null && hfData?.alerts!!.isNotEmpty()) {
                                val area = hfData!!.alerts!![0].area
                                if (area == null || area.isEmpty()) {
                                    val headline = hfData?.forecastsDaily?.headline?.text
                                    getTs(headline)
                                } else {
                                    getTs(area[0].text)
                                }
                            } else {
                                val headline = hfData?.forecastsDaily?.headline?.text
                                getTs(headline)
                            }

                            //24小时天气---------------------------------------------------------------
                            if (hfData?.forecastsHourly != null && hfData?.forecastsHourly!!.isNotEmpty()) {
                                weather24h = ArrayList()
                                for (bean in hfData!!.forecastsHourly!!) {
                                    val bean24 = Weather24HBean()
                                    bean24.time = DateUtils.dateToStr(DateUtils.strToDate(bean.dateTime, "yyyy-MM-dd'T'HH:mm:ssXXX"), "HH")
                                    bean24.tem = (bean.temperature?.value!! - 32.0) / 1.8
                                    bean24.weather = bean.iconPhrase
                                    bean24.windLevel = getWindLevel(bean.wind?.speed?.value!!.toInt()).toString()
                                    bean24.windDirection = bean.wind?.direction?.localized
                                    bean24.weatherIcon = bean.weatherIcon

                                    // type 1 marks beans built from "hf"; the "moji" branch uses
                                    // 2.
                                    bean24.type = 1
                                    weather24h!!.add(bean24)
                                }
                                get24HourWeather()
                            }
                            //日出 日落--------------------------------------------------------------
                            if (hfData?.forecastsDaily?.dailyForecasts != null && hfData?.forecastsDaily?.dailyForecasts!!.isNotEmpty()) {
                                var d = hfData!!.forecastsDaily!!.dailyForecasts!![0]
                                // Sunrise and sunset are parsed from ISO-8601 with offset and
                                // shown as "HH:mm".
                                val rise = DateUtils.dateToStr(DateUtils.strToDate(d.sun?.rise, "yyyy-MM-dd'T'HH:mm:ssXXX"), "HH:mm")
                                sunRise(rise)
                                val set = DateUtils.dateToStr(DateUtils.strToDate(hfData!!.forecastsDaily!!.dailyForecasts!![0].sun?.set, "yyyy-MM-dd'T'HH:mm:ssXXX"), "HH:mm")
                                sunSet(set)
                                //今明两天天气------------------------------------------------------------
                                val daily = hfData!!.forecastsDaily!!.dailyForecasts!!
                                getTodayWeather(daily[0].day?.iconPhrase)
                                getTomorrowWeather(daily[1].day?.iconPhrase)
                                // Today is shown as minimum/maximum in Celsius; for example, 41
                                // and 59 give "5°/15°".
                                getTodayTem("${((daily[0].temperature?.minimum?.value!! - 32.0) / 1.8).toInt()}°/${((daily[0].temperature?.maximum?.value!! - 32.0) / 1.8).toInt()}°")
                                getTomorrowTem("${((daily[1].temperature?.minimum?.value!! - 32.0) / 1.8).toInt()}°/${((daily[1].temperature?.maximum?.value!! - 32.0) / 1.8).toInt()}°")
                                // The forecast block below is built only when today has
                                // air-and-pollen data; the first entry's value sets the air text
                                // and colour for each day.
                                if (daily[0].airAndPollen != null && daily[0].airAndPollen!!.isNotEmpty()) {
                                    getTodayAir(WeatherTools.getAirQualityText(daily[0].airAndPollen!![0].value), getAqiIndexColor(WeatherTools.getAirQualityText(daily[0].airAndPollen!![0].value)))
                                    getTomorrowAir(WeatherTools.getAirQualityText(daily[1].airAndPollen!![0].value), getAqiIndexColor(WeatherTools.getAirQualityText(daily[1].airAndPollen!![0].value)))

                                    //10天数据
                                    weather15Day = ArrayList()
                                    // hf gets the 10-day titles; the moji branch sets the 15-day
                                    // ones.
                                    tv_15day_title.text = "10日预报"
                                    tv_15day_list_title.text = "查看10天天气"
                                    // One row per daily entry: day and night temperatures are
                                    // converted and truncated, the wind level comes from the day
                                    // wind speed, the icons from day and night, and the air text
                                    // from that day's first air-and-pollen entry.
                                    for (bean in hfData!!.forecastsDaily!!.dailyForecasts!!) {
                                        val bean15 = Weather15DayBean()
                                        bean15.time = bean.date
                                        bean15.weekDay = DateUtils.getWeek(bean.date!!)
                                        bean15.weatherText1 = bean.day?.iconPhrase
                                        bean15.weatherText2 = bean.night?.iconPhrase
                                        bean15.tempDay = ((bean.temperature?.maximum?.value!! - 32.0) / 1.8).toInt()
                                        bean15.tempNight = ((bean.temperature?.minimum?.value!! - 32.0) / 1.8).toInt()
                                        bean15.windLevel = getWindLevel(bean.day?.wind?.speed?.value!!.toInt()).toString()
                                        bean15.windDirection = bean.day?.wind?.direction?.localized
                                        bean15.iconDay = bean.day?.icon!!
                                        bean15.iconNight = bean.night?.icon!!
                                        bean15.airLevel = WeatherTools.getAirQualityText(bean.airAndPollen!![0].value)
                                        bean15.type = 1
                                        weather15Day!!.add(bean15)
                                    }
                                    // The collapsed copy keeps the first six entries. Example: 10
                                    // days yield 6, and 4 days yield all 4.
                                    weather15DayList = ArrayList()
                                    for (bean in weather15Day!!) {
                                        if (weather15DayList!!.size < 6) weather15DayList!!.add(bean)
                                    }
                                    // The chart always gets the full list, drawn with two fixed
                                    // hex line colours.
                                    weather15DayView!!.setList(weather15Day)
                                    weather15DayView!!.setLineColors(Color.parseColor("#EECA6D"), Color.parseColor("#8CC9FD"))
                                    CommonUtils.solveScrollConflict(weather15DayView!!, rv15Day!!)
                                    // Every new response resets the card to trend mode and the
                                    // collapsed list.
                                    setQS()
                                    setLess()
                                }
                            }
                            if (hfData?.currentconditions != null && hfData?.currentconditions!!.isNotEmpty()) {
                                // The current temperature comes from the metric value, so it is
                                // not converted here; toInt truncates, so 21.7 shows as "21°".
                                getTem("${hfData?.currentconditions!![0].temperature?.metric?.value?.toInt().toString()}°")
                                getWeatherText(hfData?.currentconditions!![0].weatherText)
                                // The observation time is reformatted from ISO-8601 to month, day
                                // and HH:mm, followed by a fixed suffix.
                                getWeatherMessageTime("${DateUtils.dateToStr(DateUtils.strToDate(hfData?.currentconditions!![0].localObservationDateTime, "yyyy-MM-dd'T'HH:mm:ssXXX"), "MM月dd日 HH:mm")}发布")
                                // isDayTime matters only for icon 8, which has separate day and
                                // night backgrounds.
                                val isDay = hfData?.currentconditions!![0].isDayTime!!
                                // Icon codes map to background drawables; a code not listed keeps
                                // the previous background.
                                when (hfData?.currentconditions!![0].weatherIcon) {
                                    1, 2, 3, 5, 30 -> iv_city_weather_bg!!.setImageDrawable(resources.getDrawable(2131558695))
                                    4, 6, 7 -> iv_city_weather_bg!!.setImageDrawable(resources.getDrawable(2131558692))
                                    8 -> {
                                        if (isDay) iv_city_weather_bg!!.setImageDrawable(resources.getDrawable(2131558700))
                                        else iv_city_weather_bg!!.setImageDrawable(resources.getDrawable(2131558701))
                                    }
                                    11, 24, 25, 31, 32 -> iv_city_weather_bg!!.setImageDrawable(resources.getDrawable(2131558703))
                                    12, 13, 14, 18, 26 -> iv_city_weather_bg!!.setImageDrawable(resources.getDrawable(2131558693))
                                    15, 16, 17 -> iv_city_weather_bg!!.setImageDrawable(resources.getDrawable(2131558702))
                                    19, 20, 21, 22, 23, 29 -> iv_city_weather_bg!!.setImageDrawable(resources.getDrawable(2131558694))
                                    33, 34, 37 -> iv_city_weather_bg!!.setImageDrawable(resources.getDrawable(2131558699))
                                    35, 36, 38 -> iv_city_weather_bg!!.setImageDrawable(resources.getDrawable(2131558696))
                                    39, 40 -> iv_city_weather_bg!!.setImageDrawable(resources.getDrawable(2131558697))
                                    41, 42 -> iv_city_weather_bg!!.setImageDrawable(resources.getDrawable(2131558704))
                                    43, 44 -> iv_city_weather_bg!!.setImageDrawable(resources.getDrawable(2131558698))
                                }
                            }
                            //生活指数
                            if (hfData?.indices != null && hfData?.indices!!.isNotEmpty()) {
                                liveIndexData = ArrayList()
                                for (bean in hfData?.indices!!) {
                                    when (bean.id) {
                                        -2 -> {
                                            addData(bean, 2131558648)
                                        }
                                        23 -> {
                                            addData(bean, 2131558469)
                                        }
                                        25 -> {
                                            addData(bean, 2131558482)
                                        }
                                        29 -> {
                                            addData(bean, 2131558660)
                                        }
                                        40 -> {
                                            addData(bean, 2131558666)
                                        }
                                        11 ->{
                                            addData(bean, 2131558667)
                                        }
                                        12 ->{
                                            addData(bean, 2131558670)
                                        }
                                        13 ->{
                                            addData(bean, 2131558642)
                                        }
                                    }
                                }
                                // Called even when no index matched, which shows an empty grid.
                                getLiveIndex()
                            }
                        }

                        "moji" -> {
                            // Returns before QHAC.getInstance() and before any state changes when
                            // the moji payload is absent.
                            if (it.qhMojiData == null) return@Observer
                            QHAC.getInstance()
                            mojiData = it.qhMojiData
                            mojiAQI = mojiData?.aqi
                            //实况---------------------------------------------------------------------
                            if (it.qhMojiData?.forecast != null && it.qhMojiData?.forecast!!.isNotEmpty()) {

                                // Moji temperatures are Celsius strings, and forecast index 1 is
                                // used as today and 2 as tomorrow. min and max order the pair, so
                                // tempNight "26" with tempDay "18" still gives "18°～26°".
                                // Integer.parseInt throws on empty or non-numeric text, and the
                                // outer catch turns that into the error view.
                                updateCityWeather(type = 2, iconId = Integer.parseInt(it.qhMojiData?.condition?.icon!!), weatherRange = "${Math.min(Integer.parseInt(it.qhMojiData!!.forecast!![1].tempNight!!), Integer.parseInt(it.qhMojiData!!.forecast!![1].tempDay!!))}°～${Math.max(Integer.parseInt(it.qhMojiData!!.forecast!![1].tempNight!!), Integer.parseInt(it.qhMojiData!!.forecast!![1].tempDay!!))}°")
                                getTodayWeather(it.qhMojiData!!.forecast!![1].conditionDay)
                                getTomorrowWeather(it.qhMojiData!!.forecast!![2].conditionDay)
                                getTodayTem("${Math.min(Integer.parseInt(it.qhMojiData!!.forecast!![1].tempNight!!), Integer.parseInt(it.qhMojiData!!.forecast!![1].tempDay!!))}°/${Math.max(Integer.parseInt(it.qhMojiData!!.forecast!![1].tempNight!!), Integer.parseInt(it.qhMojiData!!.forecast!![1].tempDay!!))}°")
                                getTomorrowTem("${Math.min(Integer.parseInt(it.qhMojiData!!.forecast!![2].tempNight!!), Integer.parseInt(it.qhMojiData!!.forecast!![2].tempDay!!))}°/${Math.max(Integer.parseInt(it.qhMojiData!!.forecast!![2].tempNight!!), Integer.parseInt(it.qhMojiData!!.forecast!![2].tempDay!!))}°")
                                // Needs at least five AQI forecast entries before it reads indices
                                // 1 and 2; with fewer, both day air labels are hidden.
                                if (it.qhMojiData?.aqiForecast == null || it.qhMojiData?.aqiForecast!!.size < 5) {
                                    tv_today_air.visibility = View.GONE
                                    tv_tomorrow_air.visibility = View.GONE
                                } else {
                                    getTodayAir(WeatherTools.getAirQualityText(it.qhMojiData!!.aqiForecast!![1].value), getAqiIndexColor(WeatherTools.getAirQualityText(it.qhMojiData!!.aqiForecast!![1].value)))
                                    getTomorrowAir(WeatherTools.getAirQualityText(it.qhMojiData!!.aqiForecast!![2].value), getAqiIndexColor(WeatherTools.getAirQualityText(it.qhMojiData!!.aqiForecast!![2].value)))
                                }
                                weather15Day = ArrayList()
                                tv_15day_title.text = "15日预报"
                                tv_15day_list_title.text = "查看15天天气"
                                // Unlike the header, empty temperature and condition-id strings
                                // become 0 here instead of throwing; wind level and direction are
                                // copied as text.
                                for (bean in it.qhMojiData!!.forecast!!) {
                                    val bean15 = Weather15DayBean()
                                    bean15.time = bean.predictDate
                                    bean15.weekDay = DateUtils.getWeek(bean.predictDate)
                                    bean15.weatherText1 = bean.conditionDay
                                    bean15.weatherText2 = bean.conditionNight
                                    bean15.tempDay = if (TextUtils.isEmpty(bean.tempDay)) {
                                        0
                                    } else {
                                        Integer.parseInt(bean.tempDay!!)
                                    }
                                    bean15.tempNight = if (TextUtils.isEmpty(bean.tempNight)) {
                                        0
                                    } else {
                                        Integer.parseInt(bean.tempNight!!)
                                    }
                                    bean15.windLevel = bean.windLevelDay
                                    bean15.windDirection = bean.windDirDay
                                    bean15.iconDay = if (TextUtils.isEmpty(bean.conditionIdDay)) 0 else Integer.parseInt(bean.conditionIdDay!!)
                                    bean15.iconNight = if (TextUtils.isEmpty(bean.conditionIdNight)) 0 else Integer.parseInt(bean.conditionIdNight!!)
                                    bean15.type = 2
                                    weather15Day!!.add(bean15)
                                }
                                // The same six-entry collapsed copy as in the hf branch.
                                weather15DayList = ArrayList()
                                for (bean in weather15Day!!) {
                                    if (weather15DayList!!.size < 6) weather15DayList!!.add(bean)
                                }
                                weather15DayView!!.setList(weather15Day)
                                weather15DayView!!.setLineColors(Color.parseColor("#EECA6D"), Color.parseColor("#8CC9FD"))
                                CommonUtils.solveScrollConflict(weather15DayView!!, rv15Day!!)
                                setQS()
                                setLess()
                            }
                            // The badge needs a non-empty value, which is parsed as an integer for
                            // the text and colour.
                            if (mojiAQI != null) {
                                if (!TextUtils.isEmpty(mojiAQI?.value)) {
                                    tv_city_weather_air.visibility = View.VISIBLE
                                    getCityWeatherAir("${mojiAQI?.value} ${WeatherTools.getAirQualityText(Integer.parseInt(mojiAQI!!.value!!))}", getAqiIndexColor(WeatherTools.getAirQualityText(Integer.parseInt(mojiAQI!!.value!!))))
                                } else tv_city_weather_air.visibility = View.GONE
                            } else tv_city_weather_air.visibility = View.GONE

                            // The alert line uses the first alert's content, otherwise the current
                            // condition's tips.
                            if (it.qhMojiData?.alert != null && it.qhMojiData?.alert!!.isNotEmpty()) {
                                getTs(it.qhMojiData?.alert!![0].content)
                            } else getTs(mojiData?.condition?.tips)
                            //24小时天气---------------------------------------------------------------
                            if (it.qhMojiData?.hourly != null && it.qhMojiData?.hourly!!.isNotEmpty()) {
                                weather24h = ArrayList()
                                for (bean in it.qhMojiData!!.hourly!!) {
                                    val bean24 = Weather24HBean()
                                    bean24.time = bean.hour
                                    // An empty temperature becomes 0.0; the wind direction goes
                                    // through WeatherTools.getWindDir, which is given windDir
                                    // through !!.
                                    bean24.tem = if (TextUtils.isEmpty(bean.temp)) 0.0 else java.lang.Double.parseDouble(bean.temp!!)
                                    bean24.weather = bean.condition
                                    bean24.windLevel = bean.windlevel
                                    bean24.windDirection = WeatherTools.getWindDir(bean.windDir!!)
                                    // Each hour picks its day or night icon by checking its
                                    // updatetime against the current sunrise and sunset; empty
                                    // icon strings become 0.
                                    if (WeatherTools.isDay(it.qhMojiData!!.condition!!.sunRise, it.qhMojiData!!.condition!!.sunSet, bean.updatetime, "yyyy-MM-dd HH:mm:ss")) {
                                        bean24.weatherIcon = if (TextUtils.isEmpty(bean.iconDay)) 0 else Integer.parseInt(bean.iconDay!!)
                                    } else {
                                        bean24.weatherIcon = if (TextUtils.isEmpty(bean.iconNight)) 0 else Integer.parseInt(bean.iconNight!!)
                                    }
                                    bean24.type = 2
                                    weather24h!!.add(bean24)
                                }
                                get24HourWeather()
                            }
                            //日出 日落--------------------------------------------------------------
                            if (!TextUtils.isEmpty(it.qhMojiData?.condition?.sunRise)) sunRise(DateUtils.dateToStr(DateUtils.strToDate(it.qhMojiData!!.condition!!.sunRise, "yyyy-MM-dd HH:mm:ss"), "HH:mm"))
                            if (!TextUtils.isEmpty(it.qhMojiData?.condition?.sunSet)) sunSet(DateUtils.dateToStr(DateUtils.strToDate(it.qhMojiData!!.condition!!.sunSet, "yyyy-MM-dd HH:mm:ss"), "HH:mm"))
                            // Temperature and condition text are shown as received, with no
                            // conversion.
                            getTem("${it.qhMojiData?.condition?.temp}°")
                            getWeatherText(it.qhMojiData?.condition?.condition)
                            if (!TextUtils.isEmpty(it.qhMojiData?.condition?.updatetime)) getWeatherMessageTime("${DateUtils.dateToStr(DateUtils.strToDate(it.qhMojiData?.condition?.updatetime, "yyyy-MM-dd HH:mm:ss"), "MM月dd日 HH:mm")}发布")
                            // Background: day or night comes from the current updatetime against
                            // sunrise and sunset; codes not listed keep the previous image.
                            if (!TextUtils.isEmpty(mojiData?.condition?.icon)) {
                                val isDay = WeatherTools.isDay(it.qhMojiData!!.condition!!.sunRise, it.qhMojiData!!.condition!!.sunSet, it.qhMojiData!!.condition!!.updatetime, "yyyy-MM-dd HH:mm:ss")
                                when (Integer.parseInt(mojiData?.condition?.icon!!)) {
                                    0 -> iv_city_weather_bg!!.setImageDrawable(resources.getDrawable(2131558695))
                                    1 -> iv_city_weather_bg!!.setImageDrawable(resources.getDrawable(2131558692))
                                    2 -> {
                                        if (isDay) iv_city_weather_bg!!.setImageDrawable(resources.getDrawable(2131558700))
                                        else iv_city_weather_bg!!.setImageDrawable(resources.getDrawable(2131558701))
                                    }
                                    3 -> iv_city_weather_bg!!.setImageDrawable(resources.getDrawable(2131558693))
                                    4 -> {
                                        if (isDay) iv_city_weather_bg!!.setImageDrawable(resources.getDrawable(2131558702))
                                        else iv_city_weather_bg!!.setImageDrawable(resources.getDrawable(2131558704))
                                    }
                                    5, 6, 14, 15, 16, 17 -> {
                                        if (isDay) iv_city_weather_bg!!.setImageDrawable(resources.getDrawable(2131558694))
                                        else iv_city_weather_bg!!.setImageDrawable(resources.getDrawable(2131558698))
                                    }
                                    7, 8, 9, 10, 19 -> {
                                        if (isDay) iv_city_weather_bg!!.setImageDrawable(resources.getDrawable(2131558693))
                                        else iv_city_weather_bg!!.setImageDrawable(resources.getDrawable(2131558697))
                                    }
                                    13 -> iv_city_weather_bg!!.setImageDrawable(resources.getDrawable(2131558694))
                                    18, 20, 29, 32, 35, 36, 45, 46 -> iv_city_weather_bg!!.setImageDrawable(resources.getDrawable(2131558703))
                                    30 -> iv_city_weather_bg!!.setImageDrawable(resources.getDrawable(2131558699))
                                    31 -> iv_city_weather_bg!!.setImageDrawable(resources.getDrawable(2131558696))
                                    33 -> iv_city_weather_bg!!.setImageDrawable(resources.getDrawable(2131558697))
                                    34 -> iv_city_weather_bg!!.setImageDrawable(resources.getDrawable(2131558698))
                                }
                            }

                            //生活指数
                            if (it.qhMojiData?.liveIndex != null && it.qhMojiData?.liveIndex!!.isNotEmpty()) {
                                for (daysliverindex in it.qhMojiData?.liveIndex!!) {
                                    if (daysliverindex.value != null && daysliverindex.value!!.isNotEmpty()) {
                                        liveIndexData = ArrayList()
                                        for (liveIndexBean in daysliverindex.value!!) {
                                            when (liveIndexBean.code) {
                                                5 -> {
                                                    addMojiData(liveIndexBean, 2131558672)
                                                }
                                                18 -> {
                                                    // Codes 18 and 32 get fixed names and icons instead
                                                    // of the bean's name.
                                                    liveIndexData?.add(LiveIndexBean("空气污染指数", liveIndexBean.status, 2131558597, liveIndexBean.desc))
                                                }
                                                12 -> {
                                                    addMojiData(liveIndexBean, 2131558482)
                                                }
                                                20 -> {
                                                    addMojiData(liveIndexBean, 2131558641)
                                                }
                                                14 -> {
                                                    addMojiData(liveIndexBean, 2131558673)
                                                }
                                                21 -> {
                                                    addMojiData(liveIndexBean, 2131558674)
                                                }
                                                32 -> {
                                                    liveIndexData?.add(LiveIndexBean("过敏指数", liveIndexBean.status, 2131558465, liveIndexBean.desc))
                                                }
                                                26 -> {
                                                    addMojiData(liveIndexBean, 2131558660)
                                                }
                                            }
                                        }
                                        getLiveIndex()
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception while rendering above, such as a failed !! or number parse, shows
                // the out-of-service view; views updated before the throw keep their new values.
                loadingTDialog?.dismiss()
                refreshLayout.visibility = View.GONE
                ll_net_error.visibility = View.VISIBLE
                ll_net_error.setBackgroundResource(2131558705)
                iv_error.setImageResource(2131558709)
                tv_net_error.text = "抱歉，该地区不在服务范围内，请重新选择地区"
                tv_try_again.visibility = View.GONE
            }
        })
    }

    /**
     * Keeps an hf index only when its local date equals the device's current date. Both are
     * compared as "yyyy-MM-dd" strings, so an entry dated for another day is skipped.
     */
    private fun addData(bean: QHIndicesBean, iconId: Int) {
        val date = DateUtils.strToDate(bean.localDateTime, "yyyy-MM-dd'T'HH:mm:ssXXX")
        val dateYMD = DateUtils.dateToStr(date, "yyyy-MM-dd")
        if (DateUtils.dateToStr(Date(), "yyyy-MM-dd") == dateYMD) {
            liveIndexData?.add(LiveIndexBean(bean.name, bean.category, iconId, bean.text))
        }
    }

    /**
     * Moji indices are added without a date check, and the status becomes the row's category.
     */
    private fun addMojiData(liveIndexBean: QHLiveIndexBean, iconId: Int) {
        liveIndexData?.add(LiveIndexBean(liveIndexBean.name, liveIndexBean.status, iconId, liveIndexBean.desc))
    }

    /**
     * Only hides these views, whichever message triggered the call.
     */
    private fun showOrHide() {
        magic_indicator.visibility = View.GONE
        view_pager.visibility = View.GONE
        rl_zx.visibility = View.GONE
    }

    /**
     * The colour fills the badge's whole background.
     */
    private fun getCityWeatherAir(air: String, color: Int) {
        tv_city_weather_air.text = air
        tv_city_weather_air.setBackgroundColor(color)
    }

    /**
     * Sets the marquee headline; a null string leaves it empty.
     */
    private fun getTs(str: String?) {
        tv_headline.text = str
    }

    private fun getTem(tem: String) {
        tv_city_weather_tem.text = tem
    }

    private fun getWeatherText(weatherText: String?) {
        tv_city_weather_text.text = weatherText
    }

    private fun getWeatherMessageTime(tiem: String) {
        tv_city_weather_message_time.text = tiem
    }

    /**
     * The loading dialog appears only when it was requested and the page is visible. The request
     * always goes out. showLoading must not be null because of the !!.
     */
    private fun getData(showLoading: Boolean? = false) {
        if (showLoading!! && isVisibleToUser) {
            loadingTDialog = QHLoadingDialog(requireActivity())
            loadingTDialog?.show()
        }
        // Sends a form-encoded content-type header with province, city and area; a missing part is
        // sent as an empty string.
        val headMap = mapOf(
                "Content-Type" to "application/x-www-form-urlencoded"
        )
        val params = mapOf("province" to province,
                "city" to city,
                "area" to district
        )
        // The result reaches the observer from startObserve through weatherLiveData.
        mViewModel.getWeatherInfo(headMap, params)
    }

    /**
     * Builds a fresh four-column grid and adapter on every call, replacing the previous adapter
     * and its click handler.
     */
    private fun getLiveIndex() {
        rcv_live_index.layoutManager = GridLayoutManager(context, 4, RecyclerView.VERTICAL, false)
        val liveIndexAdapter = QHLiveIndexAdapter()
        rcv_live_index.adapter = liveIndexAdapter
        liveIndexAdapter.setNewInstance(liveIndexData)
        // The dialog gets the most specific place name (district, then city, then province), the
        // tapped row, and both providers' daily lists, either of which may be null.
        liveIndexAdapter.setOnItemClickListener { adapter, view, position ->
            QHLifeIndexDialog(requireActivity(), if (!TextUtils.isEmpty(district)) district else if (!TextUtils.isEmpty(city)) city else province, liveIndexData?.get(position), hfData?.forecastsDaily?.dailyForecasts, mojiData?.forecast).show()
        }
    }

    /**
     * Creates a new horizontal adapter on each call, fed the current weather24h.
     */
    private fun get24HourWeather() {
        val hour24WeatherAdapter = QHWeather24HourAdapter()
        rv_home_24h.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
        rv_home_24h.adapter = hour24WeatherAdapter
        hour24WeatherAdapter.setNewInstance(weather24h)
    }

    private fun sunRise(s: String) {
        tv_sunrise_time.text = s
    }

    private fun sunSet(s: String) {
        tv_sunset_time.text = s
    }

    private fun getTodayWeather(s: String?) {
        tv_today_weather.text = s
    }

    private fun getTomorrowWeather(s: String?) {
        tv_tomorrow_weather.text = s
    }

    private fun getTodayTem(s: String) {
        tv_today_tem.text = s
    }

    private fun getTomorrowTem(s: String) {
        tv_tomorrow_tem.text = s
    }

    /**
     * The text and background colour are set together, so the label and its colour always come
     * from the same air text.
     */
    private fun getTodayAir(s: String, color: Int) {
        tv_today_air.text = s
        tv_today_air.setBackgroundColor(color)
    }

    private fun getTomorrowAir(s: String, color: Int) {
        tv_tomorrow_air.text = s
        tv_tomorrow_air.setBackgroundColor(color)
    }

    /**
     * Writes the summary into the address bean and stores it with CityUtils.updateCityBean(it,
     * false); with no bean nothing is written. type 1 marks hf and 2 moji, as in the list beans.
     */
    private fun updateCityWeather(type: Int, iconId: Int, weatherRange: String) {
        addressManagerBean?.type = type
        addressManagerBean?.iconId = iconId
        addressManagerBean?.weatherRange = weatherRange
        addressManagerBean?.let { CityUtils.updateCityBean(it, false) }
    }

    // Views of the layout, looked up again on every access
    private val rl_info_top_bar: Toolbar
        get() = view!!.findViewById(R.id.rl_info_top_bar)
    private val tv_city_weather_air: TextView
        get() = view!!.findViewById(R.id.tv_city_weather_air)
    private val rv15Day: RecyclerView
        get() = view!!.findViewById(R.id.rv15Day)
    private val tv_trend: AppCompatTextView
        get() = view!!.findViewById(R.id.tv_trend)
    private val tv_list: AppCompatTextView
        get() = view!!.findViewById(R.id.tv_list)
    private val iv_15day_down: ImageView
        get() = view!!.findViewById(R.id.iv_15day_down)
    private val iv_15day_up: ImageView
        get() = view!!.findViewById(R.id.iv_15day_up)
    private val refreshLayout: SmartRefreshLayout
        get() = view!!.findViewById(R.id.refreshLayout)
    private val tv_try_again: TextView
        get() = view!!.findViewById(R.id.tv_try_again)
    private val iv_info_back: ImageView
        get() = view!!.findViewById(R.id.iv_info_back)
    /**
     * The scroll container whose listener reports every scrollY to the parent.
     */
    private val nestedScrollView: JudgeNestedScrollView
        get() = view!!.findViewById(R.id.nestedScrollView)
    private val ll_net_error: RelativeLayout
        get() = view!!.findViewById(R.id.ll_net_error)
    private val iv_error: ImageView
        get() = view!!.findViewById(R.id.iv_error)
    private val tv_net_error: TextView
        get() = view!!.findViewById(R.id.tv_net_error)
    private val weather15DayView: Weather15DayView
        get() = view!!.findViewById(R.id.weather15DayView)
    private val ll_home_15day_more: LinearLayout
        get() = view!!.findViewById(R.id.ll_home_15day_more)
    private val tv_15day_title: AppCompatTextView
        get() = view!!.findViewById(R.id.tv_15day_title)
    private val tv_15day_list_title: TextView
        get() = view!!.findViewById(R.id.tv_15day_list_title)
    private val tv_today_air: TextView
        get() = view!!.findViewById(R.id.tv_today_air)
    private val tv_tomorrow_air: TextView
        get() = view!!.findViewById(R.id.tv_tomorrow_air)
    private val tv_today_tem: TextView
        get() = view!!.findViewById(R.id.tv_today_tem)
    private val tv_tomorrow_tem: TextView
        get() = view!!.findViewById(R.id.tv_tomorrow_tem)
    private val tv_today_weather: TextView
        get() = view!!.findViewById(R.id.tv_today_weather)
    private val tv_tomorrow_weather: TextView
        get() = view!!.findViewById(R.id.tv_tomorrow_weather)
    private val tv_headline: MarqueeTextView
        get() = view!!.findViewById(R.id.tv_headline)
    private val tv_city_weather_tem: TextView
        get() = view!!.findViewById(R.id.tv_city_weather_tem)
    private val tv_city_weather_text: TextView
        get() = view!!.findViewById(R.id.tv_city_weather_text)
    private val tv_city_weather_message_time: TextView
        get() = view!!.findViewById(R.id.tv_city_weather_message_time)
    private val tv_sunrise_time: TextView
        get() = view!!.findViewById(R.id.tv_sunrise_time)
    private val tv_sunset_time: TextView
        get() = view!!.findViewById(R.id.tv_sunset_time)
    private val iv_city_weather_bg: ImageView
        get() = view!!.findViewById(R.id.iv_city_weather_bg)
    private val rcv_live_index: RecyclerView
        get() = view!!.findViewById(R.id.rcv_live_index)
    private val rv_home_24h: RecyclerView
        get() = view!!.findViewById(R.id.rv_home_24h)
    /**
     * magic_indicator, view_pager and rl_zx are used only by showOrHide, which hides them.
     */
    private val magic_indicator: TabLayout
        get() = view!!.findViewById(R.id.magic_indicator)
    private val view_pager: ViewPager
        get() = view!!.findViewById(R.id.view_pager)
    private val rl_zx: RelativeLayout
        get() = view!!.findViewById(R.id.rl_zx)

    /**
     * Values for the type argument of getInstance.
     */
    companion object {
        const val TYPE_DEFAULT = 1
        const val TYPE_SELECT = 2

        // Stores the address directly in fields. A null bean leaves all three place strings empty
        // and addressManagerBean null, so init later shows the add-city prompt.
        fun getInstance(type: Int, bean: AdressManagerBean? = null): QHHomeCityWeatherWWFragment {
            val cityWeatherFragment = QHHomeCityWeatherWWFragment()
            cityWeatherFragment.type = type
            cityWeatherFragment.addressManagerBean = bean
            cityWeatherFragment.province = bean?.province
                    ?: ""
            cityWeatherFragment.city = bean?.city
                    ?: ""
            cityWeatherFragment.district = bean?.district
                    ?: ""
            return cityWeatherFragment
        }
    }
}
