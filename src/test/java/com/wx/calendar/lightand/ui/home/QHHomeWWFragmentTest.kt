/*
 * Tests QHHomeWWFragment, hosted in a bare FragmentActivity, against the server run by
 * StandInServerRule, which supplies the weather shown. Cities go in through CityUtils before
 * `home` adds the fragment, and insertion order is page order: the third `city` call is page 2 and
 * getSelectCitys() index 2. `page` selects a pager position, idles so that page is built and
 * starts loading, and takes its fragment from the FragmentStatePagerAdapter; `waitFor` then idles
 * until the loaded text appears. The first page shows a 10-day forecast title and the second a
 * 15-day one.
 */
package com.wx.calendar.lightand.ui.home

import com.wx.calendar.lightand.idleUntil
import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.bean.AdressManagerBean
import com.wx.calendar.lightand.bean.MessageEvent
import com.wx.calendar.lightand.ui.MainActivity
import com.wx.calendar.lightand.ui.adress.QHCityManagerWWActivity
import com.wx.calendar.lightand.ui.adress.QHCitySelectWWActivity
import com.wx.calendar.lightand.ui.adress.QHHotCityWWFragment
import com.wx.calendar.lightand.util.CityUtils
import com.wx.calendar.lightand.util.MmkvTUtil
import com.wx.calendar.lightand.util.WeatherTools
import com.wx.calendar.lightand.bean.weather.Weather
import com.google.gson.Gson
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.wx.calendar.lightand.StandInServerRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.text.SimpleDateFormat
import java.util.Date

/** The weather home with its city pages, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class QHHomeWWFragmentTest {
    @get:Rule
    val rule = StandInServerRule()

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Sets province and district on the bean and stores it at once, so the city is in place before
     * the fragment reads the list.
     */
    private fun city(province: String, city: String, district: String) =
        AdressManagerBean(city, district).also { it.province = province; it.district = district; CityUtils.insertCity(it) }

    private fun home(): QHHomeWWFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val home = QHHomeWWFragment()
        // commitNow attaches the fragment synchronously, and the idle that follows runs what was
        // posted while its views were set up.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return home
    }

    private fun page(home: QHHomeWWFragment, position: Int): View {
        val pager = home.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewpager)
        pager.currentItem = position
        shadowOf(Looper.getMainLooper()).idle()
        // For a position it already holds, instantiateItem returns the existing page fragment
        // rather than a new one, so the view checked is the one the pager shows.
        val fragment = (pager.adapter as FragmentStatePagerAdapter).instantiateItem(pager, position) as QHHomeCityWeatherWWFragment
        return fragment.requireView()
    }

    /**
     * idleUntil can return with the condition still unmet; the assertion after it turns that into
     * a failure named by `what`.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        idleUntil(done = condition)
        assertTrue(what, condition())
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    private fun rows(view: View, id: Int) = view.findViewById<RecyclerView>(id).adapter!!.itemCount

    @Test
    fun pagesShowEachProvidersWeatherAndTheDefaultCityIsNotified() {
        city("北京市", "北京市", "东城区")
        city("广东省", "深圳市", "南山区")
        val home = home()
        // Before any page is chosen, the header shows the first stored city's district.
        assertEquals("东城区", text(home.requireView(), R.id.tvHeadAddress))

        val hf = page(home, 0)
        waitFor("hf page") { text(hf, R.id.tv_city_weather_tem).isNotEmpty() }
        assertEquals("-2°", text(hf, R.id.tv_city_weather_tem))
        assertEquals("晴", text(hf, R.id.tv_city_weather_text))
        // Published today, so today's eight indices show.
        assertEquals(SimpleDateFormat("MM月dd日 09:45发布").format(Date()), text(hf, R.id.tv_city_weather_message_time))
        assertEquals(8, rows(hf, R.id.rcv_live_index))
        assertEquals(16, rows(hf, R.id.rv_home_24h))
        assertEquals(6, rows(hf, R.id.rv15Day))
        assertEquals("10日预报", text(hf, R.id.tv_15day_title))

        val moji = page(home, 1)
        assertEquals("南山区", text(home.requireView(), R.id.tvHeadAddress))
        waitFor("moji page") { text(moji, R.id.tv_city_weather_tem).isNotEmpty() }
        assertEquals("19°", text(moji, R.id.tv_city_weather_tem))
        assertEquals(16, rows(moji, R.id.rv_home_24h))
        assertEquals("15日预报", text(moji, R.id.tv_15day_title))

        // A city added elsewhere ("city_select" with its id) is reloaded into the pager and shown.
        city("上海市", "上海市", "浦东新区")
        // The third city's id with the "city_select" tag makes the home reload its cities and move
        // to that city, index 2.
        EventBus.getDefault().post(MessageEvent(CityUtils.getSelectCitys()[2].cityId, "city_select"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, home.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewpager).currentItem)
        assertEquals("浦东新区", text(home.requireView(), R.id.tvHeadAddress))

        // The default (first) city's weather is stored for the desktop and the notification.
        val manager = home.requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The last notification still describes the first city (东城区), not the page now shown.
        val posted = shadowOf(manager).allNotifications.last()
        assertTrue(shadowOf(posted).contentTitle.toString().startsWith("东城区 -2° 晴"))
        assertTrue(shadowOf(posted).contentText.toString().startsWith("-7～2° "))
        // The first city's row gets a temperature range, and the same weather is kept in MMKV
        // under "weather_manager".
        assertTrue(CityUtils.getSelectCitys()[0].weatherRange!!.contains("°～"))
        assertTrue(MmkvTUtil.getString("weather_manager")!!.contains("东城区"))
        // Its tap ("intent" = "weather") opens MainActivity on the weather home.
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals("weather", tap.getStringExtra("intent"))
        // MainActivity is built from the notification's own saved intent, so this checks where a
        // tap leads; exactly one fragment may be visible.
        val main = Robolectric.buildActivity(MainActivity::class.java, tap).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.supportFragmentManager.fragments.single { !it.isHidden } is QHHomeWWFragment)
    }

    @Test
    fun leavingTheEmptyCityManagerKeepsTheNoCityHome() {
        val home = home()
        // Back from the manager with no city posts "city_select_change" 100 ms later.
        Robolectric.buildActivity(QHCityManagerWWActivity::class.java).setup().get().onBackPressed()
        // Advancing 100 ms runs the delayed post; no error may be logged under the EventBus tag,
        // where EventBus reports a subscriber that throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(listOf<String>(), ShadowLog.getLogsForTag("EventBus").filter { it.type == Log.ERROR }.map { it.msg })
        assertEquals(home.getString(R.string.app_name), text(home.requireView(), R.id.tvHeadAddress))
    }

    @Test
    fun aHotCityPickedFromTheGridShowsItsWeather() {
        val picker = Robolectric.buildActivity(QHCitySelectWWActivity::class.java).setup().get()
        // Only grid children already laid out are searched; first throws if "北京市" is not among
        // them.
        val grid = picker.supportFragmentManager.fragments.first { it is QHHotCityWWFragment }.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        (0 until grid.childCount).map { grid.getChildAt(it) as TextView }.first { it.text == "北京市" }.performClick()
        // The home is built after the click, so its first page is the city the picker stored.
        val page = page(home(), 0)
        waitFor("hot city") { text(page, R.id.tv_city_weather_tem).isNotEmpty() }
        assertEquals("-2°", text(page, R.id.tv_city_weather_tem))
    }

    @Test
    fun mojiWeatherWithoutItsConditionStillStoresTheForecast() {
        val weather = Gson().fromJson(File("stubs/server-data/weather/广东省-深圳市-南山区.json").readText(), Weather::class.java)
        // With the condition removed, setDesktopWeather must still build the single forecast
        // entry, whose range here is 15～23°.
        weather.qhMojiData!!.condition = null
        WeatherTools.setDesktopWeather(weather, "南山区")
        assertEquals("15～23°", WeatherTools.getDesktopWeather()!!.forecast!!.single().temp)
    }

    @Test
    fun offlineShowsRetryWhichAsksAgainAndAnUnservedPlaceSaysSo() {
        // A place with an empty district that the server does not cover; the page is opened while
        // the default network is inactive.
        city("火星省", "火星市", "")
        val connectivity = shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        connectivity.setDefaultNetworkActive(false)
        val page = page(home(), 0)
        assertEquals("当前网络不可用 试试看刷新页面", text(page, R.id.tv_net_error))
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast())

        connectivity.setDefaultNetworkActive(true)
        // Once the network is back, retry asks again; the answer that the place is not served
        // hides both the retry button and the refresh layout.
        page.findViewById<View>(R.id.tv_try_again).performClick()
        waitFor("not served") { text(page, R.id.tv_net_error) == "抱歉，该地区不在服务范围内，请重新选择地区" }
        assertEquals(View.GONE, page.findViewById<View>(R.id.tv_try_again).visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.refreshLayout).visibility)
    }
}
