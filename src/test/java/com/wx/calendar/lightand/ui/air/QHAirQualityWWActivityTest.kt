/*
 * Launches the air-quality screen through its own actionStart from a plain host activity, then
 * builds the screen from the intent the host recorded. Weather JSON read from
 * stubs/server-data/weather, one file per place, is split into the qhData parts and the qhMojiData
 * parts that actionStart takes. The tests check the index, level text, background resource and
 * list sizes for each source, and detail() uses the same start-and-build path for the pollutant
 * detail, idling so its marker is placed before it is read.
 */
package com.wx.calendar.lightand.ui.air

import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.bean.QualityParameterBean
import com.wx.calendar.lightand.bean.weather.Weather
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The air-quality screen for a place's weather as the stand-in server stores it, and the pollutant detail. */
@RunWith(RobolectricTestRunner::class)
class QHAirQualityWWActivityTest {
    @After
    fun tearDown() = stopKoin()

    /**
     * Built on first use within each test instance; it exists only to record the intents that
     * actionStart starts.
     */
    private val host by lazy { Robolectric.buildActivity(FragmentActivity::class.java).setup().get() }

    /**
     * The path is relative to the working directory the tests run in, and file names follow
     * province-city-district.
     */
    private fun weather(place: String) = Gson().fromJson(File("stubs/server-data/weather/$place.json").readText(), Weather::class.java)

    private fun open(place: String): QHAirQualityWWActivity {
        val weather = weather(place)
        val hf = weather.qhData
        val moji = weather.qhMojiData
        // The ?. calls pass null for any part a file does not carry.
        QHAirQualityWWActivity.actionStart(host, hf?.airquality, moji?.aqi, hf?.airquality1day, moji?.aqiForecast, hf?.indices, moji?.liveIndex)
        // nextStartedActivity removes the intent it returns, so each open() consumes the one start
        // that actionStart made.
        return Robolectric.buildActivity(QHAirQualityWWActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * A list with no adapter counts as zero rows.
     */
    private fun rows(activity: QHAirQualityWWActivity, id: Int) = activity.findViewById<RecyclerView>(id).adapter?.itemCount ?: 0

    /**
     * createdFromResId gives the resource the background drawable was loaded from, so it can be
     * compared with R.mipmap ids.
     */
    private fun background(view: View, id: Int) = shadowOf(view.findViewById<View>(id).background).createdFromResId

    @Test
    fun showsTheLevelItsColoursAndSixPollutantsForEachProvider() {
        // The hf screen is expected to fill 24 hourly rows and no daily rows, while the moji
        // screen below fills 5 daily rows.
        val hf = open("北京市-北京市-东城区")
        assertEquals("56", text(hf.window.decorView, R.id.tv_count))
        assertEquals("良", text(hf.window.decorView, R.id.tv_type))
        assertEquals(R.mipmap.bg_air_top_good, background(hf.window.decorView, R.id.rl_air_quality_top))
        assertEquals(6, rows(hf, R.id.rcv_quality_parameter))
        assertEquals(24, rows(hf, R.id.rcv_hour_quality))
        assertEquals(0, rows(hf, R.id.rcv_day_quality))

        val moji = open("广东省-深圳市-南山区")
        assertEquals("42", text(moji.window.decorView, R.id.tv_count))
        assertEquals("优", text(moji.window.decorView, R.id.tv_type))
        assertEquals(R.mipmap.bg_air_quality_good, background(moji.window.decorView, R.id.rl_air_quality))
        assertEquals(6, rows(moji, R.id.rcv_quality_parameter))
        assertEquals(5, rows(moji, R.id.rcv_day_quality))
    }

    @Test
    fun healthRowsAreTheLaunchsOwn() {
        // This launch runs before the one under test, so any rows carried across launches would be
        // counted in the second screen.
        open("广东省-深圳市-南山区")
        val hf = open("北京市-北京市-东城区")
        // The moji launch's live-index rows, with their own index row, are not shown again.
        assertEquals(1, hf.mHealthData.count { it.title == "空气质量指数" })
    }

    @Test
    fun hfIndicesWithOnlyTheMojiIndexOpen() {
        val hf = weather("北京市-北京市-东城区").qhData!!
        val moji = weather("广东省-深圳市-南山区").qhMojiData!!
        // Of the hf parts only indices is passed, so the shown index must come from moji.aqi, the
        // 42 asserted for the moji place above.
        QHAirQualityWWActivity.actionStart(host, null, moji.aqi, null, moji.aqiForecast, hf.indices, moji.liveIndex)
        val activity = Robolectric.buildActivity(QHAirQualityWWActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertEquals("42", text(activity.window.decorView, R.id.tv_count))
    }

    private fun detail(bean: QualityParameterBean): QHAirQualityDetailWWActivity {
        QHAirQualityDetailWWActivity.actionStart(host, bean)
        val detail = Robolectric.buildActivity(QHAirQualityDetailWWActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Runs the queued main-looper work the detail screen needs before its marker offset is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        return detail
    }

    @Test
    fun aPollutantsMarkerSitsInTheBandOfItsValue() {
        // PM2.5 bands end at 35, 75, 115, 150, 250, 500: 55 is half way through the second band.
        val inside = detail(QualityParameterBean("PM2.5", "细颗粒物", 55, "良"))
        // The bar width is the unit: the offset is the band index plus the fraction into the band,
        // so 55 in 35..75 gives 1 + (55 − 35)/40 = 1.5 widths.
        val bar = inside.findViewById<ProgressBar>(R.id.progressBar_air_detail_1).width.toFloat()
        val marker = inside.findViewById<TextView>(R.id.tv_air_value)
        assertEquals("55良", marker.text.toString())
        // A tolerance of one pixel allows for float rounding.
        assertEquals(bar * 1.5f, marker.translationX, 1f)
        assertEquals(R.mipmap.bg_air_value_2, shadowOf(marker.background).createdFromResId)

        // A value on a threshold (PM10's 150) belongs to the band it ends.
        val edge = detail(QualityParameterBean("PM10", "粗颗粒物", 150, "良"))
        val edgeMarker = edge.findViewById<TextView>(R.id.tv_air_value)
        assertEquals(bar * 2f, edgeMarker.translationX, 1f)
        assertEquals(R.mipmap.bg_air_value_2, shadowOf(edgeMarker.background).createdFromResId)
        // The source line depends on the pollutant; for PM10 it reads air_pm10_source.
        assertEquals(edge.getString(R.string.air_pm10_source), text(edge.window.decorView, R.id.tv_source))
    }
}
