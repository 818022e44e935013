package com.wx.calendar.lightand.api

import app.repository.FeedbackRepository
import app.repository.WeatherRepository
import app.repository.datasource.ZSRemoteDataSource
import com.google.gson.JsonParser
import com.wx.calendar.lightand.bean.FeedbackBean
import com.wx.calendar.lightand.bean.base.ResultData
import com.wx.calendar.lightand.bean.weather.Weather
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.wx.calendar.lightand.StandInServerRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The app's own clients against the stand-in server, reached through the qh.api.base setting. */
@RunWith(RobolectricTestRunner::class)
class QHApiServiceTest {
    @get:Rule
    val rule = StandInServerRule()
    private val server get() = rule.server

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun weather(province: String, city: String, area: String) = runBlocking {
        WeatherRepository(ZSRemoteDataSource()).getWeatherInfo(
            mapOf("Content-Type" to "application/x-www-form-urlencoded"),
            mapOf("province" to province, "city" to city, "area" to area))
    }

    @Test
    fun weatherOfStoredPlaceAndErrorForUnknownOne() {
        val ok = weather("北京市", "北京市", "东城区") as ResultData.Success<Weather>
        assertEquals("hf", ok.data!!.weatherProvider)
        assertEquals("晴", ok.data!!.qhData!!.currentconditions!![0].weatherText)
        val moji = weather("广东省", "深圳市", "南山区") as ResultData.Success<Weather>
        assertEquals("19", moji.data!!.qhMojiData!!.condition!!.temp)
        assertTrue(weather("火星省", "无名市", "") is ResultData.Error)
    }

    @Test
    fun feedbackIsStoredAndBlankOneRefused() {
        val repository = FeedbackRepository(ZSRemoteDataSource())
        val stored = File(server.dataDir(), "feedback.jsonl")
        for ((i, text) in listOf("日历很好用", "希望加入节气提醒").withIndex()) {
            val bean = FeedbackBean().apply { content = text; contactInformation = "a@b.cn" }
            assertTrue(runBlocking { repository.feedback(bean) } is ResultData.Success)
            val lines = stored.readLines()
            assertEquals(i + 1, lines.size)
            assertTrue(lines[i].contains(text))
        }
        val blank = runBlocking { repository.feedback(FeedbackBean().apply { content = " " }) }
        assertTrue((blank as ResultData.Error).exception.message!!.contains("反馈内容不能为空"))
        assertEquals(2, stored.readLines().size)
    }

    @Test
    fun todayHistoryAndAstroFortuneComeFromStoredData() = runBlocking {
        val history = HXRetrofitClient(TODAY_HISTORY_URL).service
            .getTodayHistoryList(mapOf("appkey" to "k", "month" to 12, "day" to 13))
        assertEquals("ok", history.msg)
        val stored = JsonParser.parseString(File(server.dataDir(), "history.json").readText()).asJsonObject["12-13"].asJsonArray
        assertEquals(stored.map { it.asJsonObject["year"].asString }, history.result!!.map { it.year })
        val astro = HXRetrofitClient(ASTRO_FORTUNE_URL).service.getAstroFortune(mapOf("appkey" to "k", "astroid" to 1))
        assertEquals("ok", astro.msg)
        assertEquals("白羊座今天整体运势平稳，适合整理计划。", astro.result!!.today!!.presummary)
        assertEquals(3, astro.result!!.today!!.health)
    }
}
