/*
 * Fills QHFeedbackActivity's form through `submit`, which sets both fields, taps commit and idles,
 * then checks the toasts. The server behind StandInServerRule appends each feedback it receives as
 * one line of feedback.jsonl in its data directory, so that file shows what was actually sent.
 */
package com.wx.calendar.lightand.ui.mine

import com.wx.calendar.lightand.idleUntil
import android.os.Looper
import android.widget.EditText
import com.wx.calendar.lightand.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import com.wx.calendar.lightand.StandInServerRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The feedback page against the stand-in server (qh.api.base). */
@RunWith(RobolectricTestRunner::class)
class QHFeedbackActivityTest {
    @get:Rule
    val rule = StandInServerRule()
    private val server get() = rule.server
    private lateinit var stored: File

    @Before
    fun setUp() {
        // Set in @Before, which JUnit runs inside the rule, so the server and its dataDir() are
        // ready.
        stored = File(server.dataDir(), "feedback.jsonl")
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun submit(activity: QHFeedbackActivity, idea: String, phone: String) {
        activity.findViewById<EditText>(R.id.et_idea).setText(idea)
        activity.findViewById<EditText>(R.id.et_phone).setText(phone)
        activity.findViewById<android.view.View>(R.id.tv_commit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun badInputIsRefusedAndSendsNothingThenFeedbackWithItsTypeReachesTheServer() {
        val activity = Robolectric.buildActivity(QHFeedbackActivity::class.java).setup().get()
        // Spaces alone count as empty, so content is trimmed before the check.
        submit(activity, "   ", "13800138000")
        assertEquals("反馈内容或者联系人不能为空", ShadowToast.getTextOfLatestToast())
        // Ten digits are refused as a phone number, and the page stays open.
        submit(activity, "很好用", "1380013800")
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        // This choice is what reaches the server as feedbackType 3.
        activity.findViewById<android.view.View>(R.id.rb_gz).performClick()
        submit(activity, "  节气提醒不准  ", "13800138000")
        // The request is asynchronous, so the test idles until the success path finishes the page.
        idleUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertEquals("反馈提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast())
        // Only the last one was sent: with its type, trimmed content and the fixed app source.
        val line = stored.readLines().single()
        assertTrue(line, line.contains("\"feedbackType\":3") && line.contains("\"content\":\"节气提醒不准\"")
                && line.contains("\"contactInformation\":\"13800138000\"") && line.contains("\"appSource\":\"qhrl\""))
    }
}
