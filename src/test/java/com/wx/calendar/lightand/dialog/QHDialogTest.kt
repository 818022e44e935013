package com.wx.calendar.lightand.dialog

import android.os.Looper
import android.widget.TextView
import com.wx.calendar.lightand.R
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

    private val activity by lazy { Robolectric.buildActivity(android.app.Activity::class.java).setup().get() }

    @Test
    fun tipDialogButtonTextFollowsItsTypeAndBothViewsClose() {
        for ((type, text, close) in listOf(Triple(1, "去设置", R.id.tvHaveNO), Triple(3, "知道了", R.id.ivClose))) {
            val dialog = QHDialog(activity, type).apply { show() }
            assertEquals(text, dialog.findViewById<TextView>(R.id.tvHaveNO).text.toString())
            dialog.findViewById<android.view.View>(close).performClick()
            assertFalse(dialog.isShowing)
        }
    }

    @Test
    fun loadingDialogCannotBeCancelledByBack() {
        val dialog = QHLoadingDialog(activity).apply { show() }
        dialog.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.isShowing)
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside)
    }
}
