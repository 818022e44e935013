/*
 * Drives the city picker activity under Robolectric and checks each way a place gets chosen. The
 * four routes are tapping province, city and district in the level grid, tapping a hot city,
 * searching by part of a name, and locating after the permission prompt. A registered Events
 * subscriber collects the MessageEvents the picker posts, and assertSavedAndPosted ties one stored
 * city to exactly one posted event, a start of MainActivity and the picker finishing. tearDown
 * undoes the shared state a test leaves behind: the EventBus registration, observers on
 * LocationUtils.instance, the location system properties and the Koin context.
 */
package com.wx.calendar.lightand.ui.adress

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.Context
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.bean.MessageEvent
import com.wx.calendar.lightand.ui.MainActivity
import com.wx.calendar.lightand.util.CityUtils
import com.wx.calendar.lightand.util.LocationUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class QHCitySelectWWActivityTest {
    /**
     * Appends events in the order on() receives them, so a test can compare the whole sequence and
     * not only the last event.
     */
    class Events {
        val got = mutableListOf<MessageEvent>()

        @Subscribe
        fun on(event: MessageEvent) {
            got += event
        }
    }

    private val events = Events()

    /**
     * JUnit builds a new test instance, and so a new Events, for every test, so events.got starts
     * empty each time.
     */
    @Before
    fun setUp() = EventBus.getDefault().register(events)

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(events)
        // LocationUtils.instance outlives each test, so observers added by this test's activities
        // are dropped here.
        LocationUtils.instance.deleteObservers()
        // Clears the four amap.location properties the locate test sets, so a later test does not
        // find a place already set.
        listOf("province", "city", "district", "adCode").forEach { System.clearProperty("amap.location.$it") }
        // Stops the global Koin context, which otherwise stays set between tests run in the same
        // JVM.
        stopKoin()
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so its fragments and
     * views exist when this returns.
     */
    private fun open() = Robolectric.buildActivity(QHCitySelectWWActivity::class.java).setup().get()

    /**
     * Runs main-looper tasks due within ms of paused clock time; with the default 0 it runs only
     * what is already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * The pickers drop a tap within 1 s (levels) or 2 s (hot cities) of the last, by the wall clock;
     * then() runs right after the tap, before its 100 ms post.
     */
    private fun RecyclerView.tap(text: String, afterMs: Long = 0, then: () -> Unit = {}) {
        // A real sleep, not looper time, because the pickers space taps by the wall clock; level
        // taps after the first use 1000 ms and the second hot-city tap uses 2000 ms.
        Thread.sleep(afterMs)
        (0 until childCount).map { getChildAt(it) as TextView }.first { it.text.toString() == text }.performClick()
        then()
        // 200 ms of looper time is enough for the 100 ms post that follows a tap to run.
        idle(200)
    }

    /**
     * Finds the fragment that is an instance of page, so one helper serves both the level and the
     * hot-city pages, each of which holds its cells in R.id.recyclerView.
     */
    private fun grid(activity: QHCitySelectWWActivity, page: Class<*>): RecyclerView =
        activity.supportFragmentManager.fragments.first { page.isInstance(it) }.requireView().findViewById(R.id.recyclerView)

    private fun assertSavedAndPosted(activity: QHCitySelectWWActivity, code: String) {
        // single fails if the code is stored twice or not at all, so this also rules out a
        // duplicate entry.
        val saved = CityUtils.getSelectCitys().single { it.code == code }
        // The one posted event must carry the saved cityId as code and city_select as message; any
        // extra post breaks the list equality.
        assertEquals(listOf(saved.cityId to "city_select"), events.got.map { it.code to it.message })
        // nextStartedActivity removes the intent it returns, and that intent must target
        // MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aDistrictPickedThroughProvinceAndCityIsSavedAndPosted() {
        val activity = open()
        val level = grid(activity, QHCityLevelQueryWWFragment::class.java)
        // The first tap picks the province, and the address line then shows it followed by 、 while
        // the next level is awaited.
        level.tap("北京市")
        assertEquals("北京市、", activity.findViewById<TextView>(R.id.tvAddressInfo).text.toString())
        // The second 北京市 is the city level under that province, and 东城区 is the district whose code
        // is 110101.
        level.tap("北京市", 1000)
        level.tap("东城区", 1000)
        assertSavedAndPosted(activity, "110101")
        val saved = CityUtils.getSelectCitys().single()
        assertEquals(listOf("北京市", "北京市", "东城区"), listOf(saved.province, saved.city, saved.district))
        // As the only stored entry, the picked district is expected to be the default.
        assertTrue(saved.isDefault)
    }

    @Test
    fun aHotCityIsAddedOnceAndNotPastTen() {
        // subList(1, 10) takes indices 1 to 9, so nine cities are stored and one more reaches the
        // cap of ten; each insert must report true.
        CityUtils.getHotCites()!!.subList(1, 10).forEach { assertTrue(CityUtils.insertCity(it)) }
        val picker = Robolectric.buildActivity(QHCitySelectWWActivity::class.java).setup()
        val activity = picker.get()
        // Tapping a city that is already stored is expected to show the exists toast and add
        // nothing.
        grid(activity, QHHotCityWWFragment::class.java).tap("上海市")
        assertEquals("当前城市已存在", ShadowToast.getTextOfLatestToast())
        // The tap finishes the picker, which may be destroyed before the post runs.
        grid(activity, QHHotCityWWFragment::class.java).tap("北京市", 2000) { picker.pause().stop().destroy() }
        assertSavedAndPosted(activity, "110100")
        // The nine stored cities plus 北京市 make ten.
        assertEquals(10, CityUtils.getSelectCitys().size)
        // A fresh picker, because the first was destroyed; with ten stored, its tap is refused
        // with the limit toast.
        grid(open(), QHHotCityWWFragment::class.java).tap("西安市")
        assertEquals("最多只能添加10个城市", ShadowToast.getTextOfLatestToast())
        // insertCity itself also refuses an eleventh entry, not only the picker, and the count
        // stays at ten.
        assertFalse(CityUtils.insertCity(CityUtils.getHotCites()!!.last()))
        assertEquals(10, CityUtils.getSelectCitys().size)
    }

    @Test
    fun searchByPartOfANameFindsTheDistrict() {
        val picker = Robolectric.buildActivity(QHCitySelectWWActivity::class.java).setup()
        val activity = picker.get()
        val search = activity.findViewById<TextView>(R.id.etAddress)
        // Setting the text starts the search; a query of only 市 is expected to be refused with a
        // toast.
        search.text = "市"
        assertEquals("请输入具体城市名称", ShadowToast.getTextOfLatestToast())
        search.text = "南山"
        // Runs whatever the text change queued before the result list is read.
        idle()
        val results = activity.findViewById<RecyclerView>(R.id.rvSearchAddress)
        assertEquals(View.VISIBLE, results.visibility)
        // Result rows read district·city·province; destroying the activity right after the click
        // checks that the save and post still happen.
        results.tap("南山区·深圳市·广东省") { picker.pause().stop().destroy() }
        assertSavedAndPosted(activity, "440305")
    }

    @Test
    fun grantingThePermissionPromptLocatesAndStoresTheLocationEntryWhichAFailedLocateKeeps() {
        // One city is stored first, and the located entry is then expected at index 0 with cityId
        // 2.
        CityUtils.insertCity(CityUtils.getHotCites()!![0])
        val place = mapOf("province" to "上海市", "city" to "上海市", "district" to "浦东新区", "adCode" to "310115")
        // The location lookup reads the place from these amap.location properties; tearDown clears
        // them again.
        place.forEach { (key, value) -> System.setProperty("amap.location.$key", value) }
        val activity = open()
        // tv_start on the dialog shown at launch goes on to the permission request.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_start).performClick()
        idle()
        // Robolectric records requestPermissions as an activity started for result, and its names
        // extra lists the permissions asked for.
        val prompt = shadowOf(activity).nextStartedActivityForResult.intent
        val names = prompt.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        // Granting on the application first lets later permission checks pass as well, not only
        // the delivered result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*names)
        // Hands back a result that marks every requested permission as granted.
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(names.size) { PackageManager.PERMISSION_GRANTED }))
        idle(200)
        assertEquals("浦东新区", activity.findViewById<TextView>(R.id.tvLocationFailed).text.toString())
        val entry = CityUtils.getSelectCitys()[0]
        // A located entry is flagged isLocation and not isDefault, unlike the picked district in
        // the first test.
        assertTrue(entry.isLocation && !entry.isDefault)
        assertEquals(listOf("上海市", "浦东新区", 2), listOf(entry.city, entry.district, entry.cityId))
        assertSavedAndPosted(activity, "310115")

        // With no place set AMap answers an error: the page says so and the stored entry stays.
        place.keys.forEach { System.clearProperty("amap.location.$it") }
        val locationManager = RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The second activity opens with the GPS provider reported as enabled.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val failed = open()
        failed.findViewById<View>(R.id.tvStartLocation).performClick()
        idle(100)
        assertEquals("定位失败", failed.findViewById<TextView>(R.id.tvLocationFailed).text.toString())
        // The entry stored by the earlier locate keeps its district after the failed locate.
        assertEquals("浦东新区", CityUtils.getSelectCitys()[0].district)
    }
}
