/*
 * Seeds four hot cities through CityUtils and drives the city manager list. In edit mode the test
 * taps delete and set-default, long-press drags a row, and taps a row's weather area. It checks
 * the order and default flags CityUtils reads back, and the MessageEvent posted on EventBus. idle
 * advances the main looper's clock by the given milliseconds, so delayed posts run.
 */
package com.wx.calendar.lightand.ui.adress

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.bean.MessageEvent
import com.wx.calendar.lightand.util.CityUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class QHCityManagerWWActivityTest {
    @After
    fun tearDown() = stopKoin()

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun saved() = CityUtils.getSelectCitys().map { it.city }

    @Test
    fun deleteSetDefaultAndDragPersistAndATapPostsTheCity() {
        CityUtils.getHotCites()!!.take(4).forEach { CityUtils.insertCity(it) }
        val controller = Robolectric.buildActivity(QHCityManagerWWActivity::class.java).setup()
        val activity = controller.get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_city)
        // Clicks a view inside the i-th laid-out row and idles at once.
        fun row(i: Int, id: Int) = list.getChildAt(i).findViewById<View>(id).also { it.performClick(); idle() }
        activity.findViewById<View>(R.id.tv_edit).performClick()
        idle()
        row(0, R.id.ibDelete)
        // Row 0 is the default city, so its delete is refused with a toast.
        assertEquals("不能删除默认城市", ShadowToast.getTextOfLatestToast())
        row(2, R.id.tvSetDefault)
        // Once row 2 is the default, row 0 can go, leaving three cities with 广州市 as the only
        // default.
        row(0, R.id.ibDelete)
        assertEquals(listOf("上海市", "广州市", "深圳市"), saved())
        assertEquals(listOf(false, true, false), CityUtils.getSelectCitys().map { it.isDefault })

        fun touch(action: Int, i: Int) = list.getChildAt(i).let {
            // Touches the middle of the i-th row, with a down time of 0.
            list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, it.width / 2f, (it.top + it.bottom) / 2f, 0))
        }
        touch(MotionEvent.ACTION_DOWN, 1)
        // 1000 ms of looper time lets the long press fire, so the move drags row 1 onto row 2.
        idle(1000)
        touch(MotionEvent.ACTION_MOVE, 2)
        touch(MotionEvent.ACTION_UP, 2)
        idle()
        // The drag swaps 广州市 and 深圳市, and the new order is stored.
        assertEquals(listOf("上海市", "深圳市", "广州市"), saved())

        activity.findViewById<View>(R.id.btn_finish).performClick()
        idle()
        val events = mutableListOf<MessageEvent>()
        val subscriber = object {
            @Subscribe
            fun on(event: MessageEvent) {
                events += event
            }
        }
        // Registered only now, so only the row tap's event is recorded.
        EventBus.getDefault().register(subscriber)
        row(0, R.id.llWeather)
        // The tap finishes the screen, which may be destroyed before its 100 ms post runs.
        controller.pause().stop().destroy()
        // Advancing 200 ms covers the post's delay, so the event must still arrive after the
        // destroy.
        idle(200)
        EventBus.getDefault().unregister(subscriber)
        // Exactly one event, with code 2 and message "city_select".
        assertEquals(listOf(2 to "city_select"), events.map { it.code to it.message })
        assertTrue(activity.isFinishing)
    }
}
