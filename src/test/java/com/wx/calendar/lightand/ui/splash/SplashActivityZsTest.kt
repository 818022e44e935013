/*
 * `start` builds SplashActivityZs, whose consent dialog is reached through ShadowDialog, and
 * `consent` reads agreement_status from the "app_config" SPUtils store, false when absent.
 * `afterDelay` advances the main looper 5 s and returns the class of the next activity the splash
 * started, or null.
 */
package com.wx.calendar.lightand.ui.splash

import com.wx.calendar.lightand.idleUntil
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.ui.MainActivity
import com.wx.calendar.lightand.util.MmkvTUtil
import com.wx.calendar.lightand.util.SPUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import com.wx.calendar.lightand.StandInServerRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The launcher: consent dialog, stored consent, the agreement URLs and the timed start of MainActivity. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityZsTest {
    @get:Rule
    val rule = StandInServerRule()
    private val server get() = rule.server

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun consent() = SPUtils.getInstance("app_config").getBoolean("agreement_status", false)

    private fun start() = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()

    private fun afterDelay(splash: SplashActivityZs): String? {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        return shadowOf(splash).nextStartedActivity?.component?.className
    }

    @Test
    fun agreeStoresConsentAndOpensMainAfterTheWaitThenLaterStartsSkipTheDialog() {
        val splash = start()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_agree).performClick()
        assertTrue(consent())
        // The agreement URLs arrive from the rule's server after agreeing, so the test idles until
        // the first one is stored.
        idleUntil { MmkvTUtil.getString("user_agreement") != null }
        assertEquals(server.baseUrl() + "pages/user.html", MmkvTUtil.getString("user_agreement"))
        assertEquals(server.baseUrl() + "pages/privacy.html", MmkvTUtil.getString("privacy_agreement"))
        // Back is swallowed during the wait.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertFalse(splash.isFinishing)
        assertEquals(MainActivity::class.java.name, afterDelay(splash))
        assertTrue(splash.isFinishing)

        val again = start()
        // The count still holds only the first start's dialog: with consent stored, the second
        // start shows none.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        assertEquals(MainActivity::class.java.name, afterDelay(again))
    }

    @Test
    fun disagreeFinishesWithoutConsentOrMain() {
        val splash = start()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_cancel).performClick()
        assertTrue(splash.isFinishing)
        assertFalse(consent())
        // Null means nothing was started even after the full wait.
        assertNull(afterDelay(splash))
    }
}
