/*
 * Gets the device's city on request and sends it to java.util.Observer listeners through one
 * shared CityBean. A single lazily created instance sets up an AMap client for one high-accuracy
 * fix with address details. Its listener fills the bean, notifies, and stops the client.
 * getIpLocation looks the city up by IP instead: an OkHttp callback posts its outcome to a
 * main-looper Handler, which updates the same bean and notifies. Callers register with setObserver
 * before calling startLocation or getIpLocation, then read city, where state 1 means found and 0
 * means failed.
 */
package com.wx.calendar.lightand.util

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.google.gson.Gson
import com.wx.calendar.lightand.app.QHMyApplication
import com.wx.calendar.lightand.bean.CityBean
import com.wx.calendar.lightand.bean.IpCityBean
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.Observable
import java.util.Observer

class LocationUtils private constructor() : Observable() {
    lateinit var mLocationClient: AMapLocationClient
    lateinit var mLocationOption: AMapLocationClientOption

    /**
     * Both the AMap listener and mHandler change this object in place, and notifyObservers passes
     * no argument, so observers must read the result from here.
     */
    var city = CityBean()
    var mLocationListener: AMapLocationListener = object : AMapLocationListener {
        override fun onLocationChanged(amapLocation: AMapLocation?) {
            if (null != amapLocation) {
                // A nonzero errorCode sets only state to 0, so province, city, district and code
                // keep the values from the last successful fix.
                if (amapLocation.errorCode == 0) {
                    Log.e(
                        "LocationUtils", "province:" + amapLocation.province + "=" +
                                "city:" + amapLocation.city + "=" +
                                "district" + amapLocation.district
                    )
                    // A fix that has no adCode is treated as a failure, even when errorCode is 0.
                    if (TextUtils.isEmpty(amapLocation.adCode)) {
                        city.state = 0
                        setChanged()
                        notifyObservers()
                    } else {
                        //香港
                        if (amapLocation.city.contains("香港")) {
                            // For these two city matches a fixed code replaces adCode, and
                            // province and district are left as they were.
                            city.city = amapLocation.city
                            city.state = 1
                            city.code = "810000"
                        } else if (amapLocation.city.contains("澳门")) {//澳门
                            city.city = amapLocation.city
                            city.state = 1
                            city.code = "820000"
                        } else {
                            city.province = amapLocation.province
                            city.city = amapLocation.city
                            city.district = amapLocation.district
                            city.state = 1
                            city.code = amapLocation.adCode
                        }
                        // setChanged has to come before notifyObservers, or Observable skips the
                        // notification.
                        setChanged()
                        notifyObservers()
                    }
                } else {
                    Log.e(
                        "LocationUtils",
                        "location Error, ErrCode:" + amapLocation.errorCode + ", errInfo:" + amapLocation.errorInfo
                    )
                    city.state = 0
                    setChanged()
                    notifyObservers()
                }
            }
            // The client stops after every callback, including a null location, so each
            // startLocation call produces at most one listener run.
            if (null != mLocationClient) {
                mLocationClient.stopLocation()
            }
        }
    }

    init {
        init()
    }

    private fun init() {
        // Runs once, from the init block of the single instance, so every request reuses this
        // client and listener.
        mLocationClient = AMapLocationClient(QHMyApplication.instance())
        mLocationClient.setLocationListener(mLocationListener)
        mLocationOption = AMapLocationClientOption()
        mLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        mLocationOption.isOnceLocation = true
        mLocationOption.isOnceLocationLatest = true
        // The listener reads province, city, district and adCode, which are only filled when the
        // address is requested; the timeout is 10000 ms, that is 10 seconds.
        mLocationOption.isNeedAddress = true
        mLocationOption.httpTimeOut = 10000
        mLocationClient.setLocationOption(mLocationOption)
    }

    fun setObserver(observer: Observer) {
        this.addObserver(observer)
    }


    /**
     * Stopping first resets any request already in progress, so repeated calls restart the lookup
     * instead of overlapping.
     */
    fun startLocation() {
        if (null != mLocationClient) {
            mLocationClient.stopLocation()
            mLocationClient.startLocation()
        }
    }

    /**
     * OkHttp runs enqueue callbacks off the main thread, so results reach observers only through
     * mHandler, using code 1 for failure and 2 for a bean.
     */
    fun getIpLocation() {
        val client =
            OkHttpClient.Builder()
                .build()
        val request: Request = Request.Builder()
            .url("http://pv.sohu.com/cityjson?ie=utf-8")
            .build()
        val call: Call = client.newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mHandler.sendEmptyMessage(1)
            }

            override fun onResponse(call: Call, response: Response) {
                val s = response.body?.string()
                Log.e("LocationUtils", s!!)
                try {
                    // The body is a script assignment. Removing the prefix and every semicolon
                    // turns "var returnCitySN = {...};" into "{...}", which Gson then parses into
                    // an IpCityBean.
                    if (!TextUtils.isEmpty(s) && s.contains("var returnCitySN = ")
                    ) {
                        val jsonData = s.replace("var returnCitySN = ", "").replace(";", "");
                        Log.e("LocationUtils=", jsonData)
                        val entity = Gson().fromJson<Any>(jsonData, Any::class.java)
                        if (entity is Any) {
                            val bean = Gson().fromJson(jsonData, IpCityBean::class.java)
                            val message = Message.obtain()
                            message.what = 2
                            message.obj = bean
                            mHandler.sendMessage(message)

                        } else {
                            mHandler.sendEmptyMessage(1)
                        }
                    } else {
                        mHandler.sendEmptyMessage(1)
                    }
                } catch (e: Exception) {
                    mHandler.sendEmptyMessage(1)
                }
            }
        })
    }

    companion object {
        /**
         * Synchronized lazy creation means that concurrent first calls still build only one
         * client.
         */
        val instance: LocationUtils by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { LocationUtils() }
        /**
         * Code 1 marks the city as failed; code 2 carries an IpCityBean whose cid is mapped to a
         * city name, and a cid the city table lacks is a failure too. Only city and state change
         * on success, so province, district and code keep earlier values.
         */
        val mHandler: Handler = Handler(Looper.getMainLooper()) { msg ->
            when (msg.what) {
                1 -> {
                    instance.city.state = 0
                    instance.setChanged()
                    instance.notifyObservers()
                }
                2 -> {
                    val bean = msg.obj as IpCityBean
                    val cityName = CityUtils.findCityById(bean.cid)
                    Log.e("LocationUtils==", "$cityName")
                    instance.city.state = if (cityName == null) 0 else 1
                    instance.city.city = cityName ?: instance.city.city
                    instance.setChanged()
                    instance.notifyObservers()
                }
            }
            // Returning true marks the message as handled.
            true
        }
    }
}
