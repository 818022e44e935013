/*
 * Checks how agreement pages open in OtherH5WWActivity from a URL stored in MMKV: from a settings
 * row, and through WebHelper.showWeb from a context that is not itself an activity.
 */
package com.wx.calendar.lightand.ui.webview

import android.app.Activity
import android.view.ContextThemeWrapper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.ui.mine.QHAboutUsActivity
import com.wx.calendar.lightand.ui.mine.QHProtectActivity
import com.wx.calendar.lightand.util.MmkvTUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebHelperTest {
    /**
     * No server answers at this address; Robolectric's WebView only records the URL it was asked
     * to load, and that is all the test reads.
     */
    private val url = "http://127.0.0.1:8765/pages/privacy.html"

    @After
    fun tearDown() = stopKoin()

    @Test
    fun settingsRowOpensStoredUrlWithTitleInWebView() {
        // Stored under "privacy_agreement", which the rl_ys row reads, as the URL asserted below
        // shows.
        MmkvTUtil.set("privacy_agreement", url)
        val host = Robolectric.buildActivity(QHProtectActivity::class.java).setup().get()
        host.findViewById<View>(R.id.rl_ys).performClick()
        val intent = shadowOf(host).nextStartedActivity
        val page = Robolectric.buildActivity(OtherH5WWActivity::class.java, intent).setup().get()
        assertEquals(url, shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        assertEquals("隐私协议", page.findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun fromDialogContextStartsForResultAndGoMainAnswersOk() {
        MmkvTUtil.set("user_agreement", url)
        val host = Robolectric.buildActivity(QHAboutUsActivity::class.java).setup().get()
        // The ContextThemeWrapper around the activity still leads to a start for result on that
        // activity, with the request code 1 passed here.
        WebHelper.showWeb(ContextThemeWrapper(host, 0), "user_agreement", "用户协议", 1)
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(1, started.requestCode)
        val page = Robolectric.buildActivity(OtherH5WWActivity::class.java, started.intent).setup().get()
        // goMain finishes the page with RESULT_OK for that request.
        page.goMain()
        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
    }
}
