package com.wx.calendar.lightand.api

import OooOOO0.o00000oo.OooO00o
import OooOOO0.o00000oo.OooO0o_2
import OooOOO0.o00000oo.OooOO0_2
import OooOOO0.o00000oo.OooOOOO
import OooOOO0.o00000oo.OooO_2
import OooOOO0.o00000oo.Oooo0
import OooOOO0.o00000oo.oo000o

import com.wx.calendar.lightand.bean.AgreementqConfig
import com.wx.calendar.lightand.bean.AstroFortuneBean
import com.wx.calendar.lightand.bean.FeedbackBean
import com.wx.calendar.lightand.bean.TodayHistoryBean
import com.wx.calendar.lightand.bean.UpdateBean
import com.wx.calendar.lightand.bean.UpdateRequest
import com.wx.calendar.lightand.bean.weather.Weather

interface QHApiService {

    @Oooo0("ntyyap/agmbrv/configInfo/list.json")
    suspend fun getUpdate(@OooO00o bean: UpdateRequest): QHApiResult<UpdateBean>

    @Oooo0("ntyyap/agmbrv/feedback/add.json")
    suspend fun getFeedResult(@OooO00o bean: FeedbackBean): QHApiResult<String>

    /**
     * Headers and params come from the caller; param values may be null, header values may not.
     */
    @OooO_2
    @Oooo0("ntyyap/agmbrv/weather/getWeather.json")
    suspend fun postWeatherInfo(
        @OooOOOO rawHeaders: Map<String, Any>,
        @OooO0o_2 rawParams: Map<String, Any?>,
    ): QHApiResult<Weather>

    @Oooo0("ntyyap/agmbrv/protocol/config/getConfig.json")
    suspend fun getAgreementConfig(): QHApiResult<List<AgreementqConfig>>

    /**
     * This call and getAstroFortune return their bean directly, not wrapped in QHApiResult, so no
     * apiData() code check applies to them.
     */
    @OooOO0_2("todayhistory/query")
    suspend fun getTodayHistoryList(@oo000o rawParams: Map<String, Any?>): TodayHistoryBean

    @OooO_2
    @Oooo0("astro/fortune")
    suspend fun getAstroFortune(@OooO0o_2 rawParams: Map<String, Any>): AstroFortuneBean
}
