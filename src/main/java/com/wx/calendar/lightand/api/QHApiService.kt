/*
 * Declares the app's Retrofit endpoints as suspend functions, each called from a coroutine. Four
 * calls return a QHApiResult envelope, to be unwrapped with apiData. The history and fortune calls
 * return their beans directly, so no status check applies to them.
 */
package com.wx.calendar.lightand.api

import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.QueryMap

import com.wx.calendar.lightand.bean.AgreementqConfig
import com.wx.calendar.lightand.bean.AstroFortuneBean
import com.wx.calendar.lightand.bean.FeedbackBean
import com.wx.calendar.lightand.bean.TodayHistoryBean
import com.wx.calendar.lightand.bean.UpdateBean
import com.wx.calendar.lightand.bean.UpdateRequest
import com.wx.calendar.lightand.bean.weather.Weather

// Retrofit rejects the wildcards Kotlin would put in Map<String, Any?> parameters.
@JvmSuppressWildcards
interface QHApiService {

    @POST("ntyyap/agmbrv/configInfo/list.json")
    suspend fun getUpdate(@Body bean: UpdateRequest): QHApiResult<UpdateBean>

    @POST("ntyyap/agmbrv/feedback/add.json")
    suspend fun getFeedResult(@Body bean: FeedbackBean): QHApiResult<String>

    @FormUrlEncoded
    @POST("ntyyap/agmbrv/weather/getWeather.json")
    suspend fun postWeatherInfo(
        @HeaderMap rawHeaders: Map<String, Any?>,
        @FieldMap rawParams: Map<String, Any?>,
    ): QHApiResult<Weather>

    @POST("ntyyap/agmbrv/protocol/config/getConfig.json")
    suspend fun getAgreementConfig(): QHApiResult<List<AgreementqConfig>>

    /**
     * Returns the bean itself rather than a QHApiResult, so there is no code-200 check; each
     * rawParams entry becomes a query parameter.
     */
    @GET("todayhistory/query")
    suspend fun getTodayHistoryList(@QueryMap rawParams: Map<String, Any?>): TodayHistoryBean

    /**
     * The map's value type is non-null Any, unlike the other maps, so callers cannot pass null
     * values here.
     */
    @FormUrlEncoded
    @POST("astro/fortune")
    suspend fun getAstroFortune(@FieldMap rawParams: Map<String, Any>): AstroFortuneBean
}
