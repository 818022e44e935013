/*
 * Checks the notification the app posts at launch: exactly one must already exist, with text built
 * from today's LunarDate month and day names. Replaying its content intent into MainActivity must
 * leave QHSearchWWFragment as the only visible fragment. Koin is stopped after the test so the
 * next application start can start it again.
 */
package com.wx.calendar.lightand.app

import app.calendar.lunar.LunarDate
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import com.wx.calendar.lightand.ui.MainActivity
import com.wx.calendar.lightand.ui.home.QHSearchWWFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class QHMyApplicationTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun startPostsTodaysLunarDayWhoseTapOpensTheSearchTab() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails if no notification or more than one was posted.
        val posted = shadowOf(manager).allNotifications.single()
        val lunar = LunarDate(Date())
        assertEquals("农历${lunar.monthName()}月${lunar.dayName()}", shadowOf(posted).contentText.toString())
        // savedIntent is the Intent held by the PendingIntent, so the activity starts as a tap on
        // the notification would start it.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(posted.contentIntent).savedIntent).setup().get()
        // Idling runs the posted fragment transactions before the visible fragment is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.supportFragmentManager.fragments.single { !it.isHidden } is QHSearchWWFragment)
    }
}
