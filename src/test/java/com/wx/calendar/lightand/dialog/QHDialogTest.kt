/*
 * Opens each dialog on a bare Activity and checks it through its views. The checks cover the
 * button text per type, which views dismiss the dialog, the listener call, the loading dialog
 * ignoring back, and the home dialog's type 4 path, which stores "isFirst" in SPUtils and starts
 * its intent.
 */
package com.wx.calendar.lightand.dialog

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.wx.calendar.lightand.R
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

/** The dialogs nothing in the app opens yet: each opens and closes as written. */
@RunWith(RobolectricTestRunner::class)
class QHDialogTest {
    @After
    fun tearDown() = stopKoin()

    /**
     * Built on first use, so a test gets one Activity shared by all the dialogs it opens.
     */
    private val activity by lazy { Robolectric.buildActivity(android.app.Activity::class.java).setup().get() }

    @Test
    fun tipDialogButtonTextFollowsItsTypeAndBothViewsClose() {
        // Each triple is the type, the expected text of tvHaveNO and the view whose click must
        // close the dialog: type 1 closes from its button, type 3 from ivClose.
        for ((type, text, close) in listOf(Triple(1, "去设置", R.id.tvHaveNO), Triple(3, "知道了", R.id.ivClose))) {
            val dialog = QHDialog(activity, type).apply { show() }
            assertEquals(text, dialog.findViewById<TextView>(R.id.tvHaveNO).text.toString())
            dialog.findViewById<View>(close).performClick()
            assertFalse(dialog.isShowing)
        }
    }

    @Test
    fun goToSettingsButtonCallsTheListener() {
        var calls = 0
        // The listener only counts calls, so one click must give exactly one call and still
        // dismiss the dialog.
        val dialog = QHDialog(activity, 1).apply { setOnBZClickLisenter { calls++ }; show() }
        dialog.findViewById<View>(R.id.tvHaveNO).performClick()
        assertEquals(1, calls)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun loadingDialogCannotBeCancelledByBack() {
        val dialog = QHLoadingDialog(activity).apply { show() }
        dialog.onBackPressed()
        // Idling after back lets any posted dismissal run before the dialog is checked as still
        // showing.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.isShowing)
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside)
    }

    @Test
    fun homeDialogShowsItsTypeAndTypeFourRecordsIsFirstAndOpensItsIntent() {
        val clean = QHHomeDialog(activity, 1).apply { show() }
        assertEquals("深度清理", clean.findViewById<TextView>(R.id.tv_title).text.toString())
        clean.findViewById<View>(R.id.tv_submit_te).performClick()
        assertFalse(clean.isShowing)

        val speed = QHHomeDialog(activity, 4).apply { intent = Intent(activity, android.app.Activity::class.java); show() }
        // The regex accepts any percent from 20 to 29 rather than one fixed value.
        assertTrue(speed.findViewById<TextView>(R.id.tv_content).text.matches(Regex("当前网络可提速2[0-9]%")))
        speed.findViewById<View>(R.id.tv_submit_te).performClick()
        assertTrue(SPUtils.getInstance().getBoolean("isFirst", false))
        // Equality with the assigned intent shows the started activity is the one handed to the
        // dialog.
        assertEquals(speed.intent, shadowOf(activity).nextStartedActivity)
        assertFalse(speed.isShowing)
    }
}
