/*
 * Tests QHProtectActivity's settings: the push switch kept in MMKV under "person_push", and the
 * consent and account rows, whose confirm dialogs clear stored data and close the page after a 3 s
 * delay. `click` idles after each tap, and `confirm` asserts the newest dialog is showing before
 * tapping its tv_sure.
 */
package com.wx.calendar.lightand.ui.mine

import android.app.Dialog
import android.os.Looper
import android.view.View
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.util.MmkvTUtil
import com.wx.calendar.lightand.util.SPUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class QHProtectActivityTest {
    @After
    fun tearDown() = stopKoin()

    /**
     * Returns the controller, not the activity, so a test can drive the lifecycle through to
     * destroy.
     */
    private fun open() = Robolectric.buildActivity(QHProtectActivity::class.java).setup()

    private fun click(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun confirm(): Dialog {
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        click(dialog.findViewById(R.id.tv_sure))
        return dialog
    }

    @Test
    fun pushSwitchIsKeptAcrossRestartsOfThePage() {
        val first = open()
        val check = first.get().findViewById<View>(R.id.iv_check)
        assertFalse(check.isSelected)
        click(check)
        // The page is destroyed and built again, so the selected state can only come from storage.
        first.pause().stop().destroy()
        val again = open().get().findViewById<View>(R.id.iv_check)
        assertTrue(again.isSelected)
        click(again)
        assertFalse(MmkvTUtil.getBooleanNew("person_push"))
    }

    @Test
    fun revokingConsentClearsTheAgreementAndCitiesThenClosesTheApp() {
        SPUtils.getInstance("app_config").put("agreement_status", true)
        MmkvTUtil.set("city_manager", "[{\"city\":\"北京市\"}]")
        val activity = open().get()
        click(activity.findViewById(R.id.rl_delete_user))
        val dialog = confirm()
        // Confirming also closes the dialog.
        assertFalse(dialog.isShowing)
        assertEquals("已撤销协议，3s后将自动退出应用", ShadowToast.getTextOfLatestToast())
        // Advancing 3000 ms runs the delayed exit; the stored values are checked only after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        // The default passed is true, so false here proves an explicitly stored false, not a
        // missing key.
        assertFalse(SPUtils.getInstance("app_config").getBoolean("agreement_status", true))
        // The city list reads back as an empty string, not null.
        assertEquals("", MmkvTUtil.getString("city_manager"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun deregisteringTakesTwoConfirmations() {
        SPUtils.getInstance("app_config").put("agreement_status", true)
        val activity = open().get()
        click(activity.findViewById(R.id.rl_delete))
        val first = confirm()
        val second = ShadowDialog.getLatestDialog()
        // The first confirm opens a second, different dialog that must also be confirmed.
        assertTrue(second !== first && second.isShowing)
        confirm()
        assertEquals("已注销，3s后将自动退出应用", ShadowToast.getTextOfLatestToast())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        assertFalse(SPUtils.getInstance("app_config").getBoolean("agreement_status", true))
        assertTrue(activity.isFinishing)
    }
}
