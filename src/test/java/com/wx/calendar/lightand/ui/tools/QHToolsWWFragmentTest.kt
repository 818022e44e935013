package com.wx.calendar.lightand.ui.tools

import android.content.Intent
import android.os.Looper
import android.view.View
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.ui.MainActivity
import com.wx.calendar.lightand.ui.home.QHCalendarWWFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class QHToolsWWFragmentTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun indexSevenOpensTheToolsPageUnderTheStatusBar() {
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("index", 7)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tools = main.supportFragmentManager.fragments.single { !it.isHidden }
        assertTrue(tools is QHToolsWWFragment)
        assertTrue(tools.requireView().findViewById<View>(R.id.rl_calendar_top).paddingTop > 0)
        main.findViewById<View>(R.id.ll_one).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(tools.isHidden && main.supportFragmentManager.fragments.single { !it.isHidden } is QHCalendarWWFragment)
    }
}
