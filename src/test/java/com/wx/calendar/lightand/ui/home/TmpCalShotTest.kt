package com.wx.calendar.lightand.ui.home

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.api.API_BASE_PROPERTY
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.server.StandInServer
import start.StartApp
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h900dp")
class TmpCalShotTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun shot() {
        val dir = StartApp.copy(File("stubs/server-data"))
        val c = Calendar.getInstance()
        File(dir, "history").mkdirs()
        File(dir, String.format("history/%02d-%02d.json", c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)))
            .writeText((1..10).joinToString(",", "[", "]") { "{\"year\":\"${1900 + it * 9}\",\"title\":\"事件 $it\"}" })
        val server = StandInServer.start(0, dir)
        val old = System.setProperty(API_BASE_PROPERTY, server.baseUrl())
        try {
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            val fragment = QHCalendarWWFragment()
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            val rv = fragment.requireView().findViewById<RecyclerView>(R.id.tv_today_history_recycler)
            val end = System.currentTimeMillis() + 5000
            while (rv.adapter!!.itemCount == 0 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
            }
            shadowOf(Looper.getMainLooper()).idle()
            fun shot(name: String) {
                val v = activity.window.decorView
                v.measure(View.MeasureSpec.makeMeasureSpec(v.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(v.height, View.MeasureSpec.EXACTLY))
                v.layout(0, 0, v.width, v.height)
                val bmp = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
                v.draw(Canvas(bmp))
                FileOutputStream(name).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            shot("/tmp/cal-shot1.png")
            println("BEFORE extent " + rv.computeHorizontalScrollExtent() + " w " + rv.width + " lm " + rv.layoutManager)
            rv.smoothScrollBy(360, 0)
            println("DIRECT offset " + rv.computeHorizontalScrollOffset())
            rv.smoothScrollBy(-360, 0)
            fragment.requireView().findViewById<View>(R.id.tv_today_history_date_after).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            println("ITEMS " + rv.adapter!!.itemCount + " offset " + rv.computeHorizontalScrollOffset() + " range " + rv.computeHorizontalScrollRange())
            fragment.requireView().findViewById<View>(R.id.tv_title).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            shot("/tmp/cal-shot2.png")
        } finally {
            server.stop()
            if (old == null) System.clearProperty(API_BASE_PROPERTY) else System.setProperty(API_BASE_PROPERTY, old)
        }
    }
}
