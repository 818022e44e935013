/*
 * Builds Retrofit service proxies over an OkHttpClient that adds common request parameters, basic
 * logging and a body-buffering step, with a 5-second connect and read timeout. getService asks
 * getHost for the base URL and reads the client property. That property's getter builds a fresh
 * OkHttpClient on every access, so each service gets its own client. Subclasses must implement
 * handleBuilder, which runs after the shared interceptors and timeouts are set, so it can add to
 * them before build.
 */
package com.wx.calendar.lightand.api

import android.annotation.SuppressLint
import com.google.gson.Gson
import com.wx.calendar.lightand.util.AppUtils
import com.wx.calendar.lightand.util.DeviceUtils
import com.wx.calendar.lightand.util.MmkvTUtil
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

abstract class BaseRetrofitClient {

    abstract fun handleBuilder(builder: OkHttpClient.Builder)

    /**
     * getCommonHeadParams is evaluated here, so reqtime records when this client was built, not
     * when each request is sent.
     */
    private val client: OkHttpClient
        get() {
            val clientBuilder = OkHttpClient.Builder()
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
            clientBuilder.addInterceptor(
                QHHttpCommonInterceptor(
                    getCommonHeadParams()
                )
            )
            clientBuilder.addInterceptor(loggingInterceptor)
            clientBuilder.addInterceptor(mLoggingInterceptor)
            clientBuilder.connectTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
            clientBuilder.readTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
            handleBuilder(clientBuilder)
            return clientBuilder.build()
        }

    // Reads the body once and rebuilds the response so it can still be consumed downstream
    @SuppressLint("BinaryOperationInTimber")
    val mLoggingInterceptor =  Interceptor { chain ->
                val request = chain.request()
                val t1 = System.nanoTime()

                val response = chain.proceed(chain.request())
                val t2 = System.nanoTime()

                val responseBody = response.body
                val contentType = responseBody?.contentType()
                val content = responseBody?.string()

                // A null body stays null. Otherwise the buffered text is wrapped again with the
                // original content type.
                response.newBuilder()
                    .body(content?.let { content.toResponseBody(contentType) })

                    .build()



            }

    /**
     * url picks the host through getHost: for example, NEW_URL maps to newUrl unless the
     * API_BASE_PROPERTY system property is set.
     */
    fun <S> getService(serviceClass: Class<S>, url: Int): S {
        val build = Retrofit.Builder()
            .client(client)
            .baseUrl(getHost(url))
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()
        return build.create(serviceClass)
    }

    open fun getCommonHeadParams(): Map<String, Any> {
        val headParams: MutableMap<String, Any> = HashMap()

        headParams["brand"] = DeviceUtils.getManufacturer().lowercase(Locale.getDefault())
        headParams["reqtime"] = System.currentTimeMillis()
        headParams["reqAppSource"] = "qhrl"
        // Dots are removed before parsing, so version 1.2.3 becomes 123. A name containing any
        // other non-digit character throws NumberFormatException.
        headParams["appver"] = AppUtils.getAppVersionName().replace(".", "").toInt()
        headParams["reqimei"] = ""
        headParams["channel"] = MmkvTUtil.getString("dst_chl") ?: ""
        return headParams
    }

    companion object {
        const val TIME_OUT = 5
    }
}
