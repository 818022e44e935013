/*
 * Drives QHProtectActivity's update row against the rule's server, whose data folder is a fresh
 * copy for each test. checkUpdate writes update.json with the offered version and download path
 * and taps the row. updateFrom then waits for QHNewVersionDialog and taps update, and
 * installIntent waits for the activity started for a result. The tests vary the download: a normal
 * file, an empty one, unmounted storage, no installer, and a URL to a stopped server. Storage is
 * set to mounted before each test, and Koin is stopped after each one.
 */
package com.wx.calendar.lightand.dialog

import com.wx.calendar.lightand.idleUntil
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.TextView
import app.update.Updater
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.ui.mine.QHProtectActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import com.wx.calendar.lightand.StandInServerRule
import standin.server.StandInServer
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The settings page's update row against the stand-in server: check, dialog, download, install. */
@RunWith(RobolectricTestRunner::class)
class QHNewVersionDialogTest {
    @get:Rule
    val rule = StandInServerRule()
    /**
     * A getter rather than a stored value, because the rule creates the server only in before(),
     * after the test instance exists.
     */
    private val data get() = rule.server.dataDir()
    /**
     * Lazy for the same reason; these bytes are the expected size and content of the downloaded
     * file.
     */
    private val apk by lazy { File(data, "www/download/calendar-1.1.0.apk").readBytes() }
    private lateinit var page: Activity

    @Before
    fun setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /** The server offers this version and download; the update row asks for it. */
    private fun checkUpdate(version: String, download: String) {
        // Must be written before the click, because the page reads it during the check. With 1.0.0
        // the page only toasts and opens no dialog; with 1.1.0 it opens QHNewVersionDialog.
        File(data, "update.json").writeText("""{"version_message_info": {"status": 1, "configValue":
            {"versionId": "$version", "versionBody": "新增节气提醒", "downloadUrl": "$download", "mustUpdate": "false"}}}""")
        page = Robolectric.buildActivity(QHProtectActivity::class.java).setup().get()
        page.findViewById<View>(R.id.rl_update).performClick()
    }

    private fun updateFrom(download: String): QHNewVersionDialog {
        checkUpdate("1.1.0", download)
        // The check completes off the main thread, so the main looper is idled with real time
        // passing until the dialog appears.
        idleUntil { ShadowDialog.getLatestDialog() is QHNewVersionDialog }
        val dialog = ShadowDialog.getLatestDialog() as QHNewVersionDialog
        assertEquals("V1.1.0", dialog.findViewById<TextView>(R.id.tv_version).text.toString())
        // With mustUpdate "false" in the JSON, the dialog must offer its no-update button.
        assertEquals(View.VISIBLE, dialog.mBtNoUpdate.visibility)
        dialog.mBtUpdate.performClick()
        // The toast and the progress bar appear straight after the tap, before any bytes are
        // checked.
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, dialog.numberProgressPar.visibility)
        return dialog
    }

    private fun installIntent(): Intent? {
        var install: Intent? = null
        // The lambda stores the intent as a side effect, so the value returned is the one seen by
        // the last check. It is null if 10 s pass first.
        idleUntil { install = shadowOf(page).nextStartedActivityForResult?.intent; install != null }
        return install
    }

    @Test
    fun sameVersionIsUpToDate() {
        checkUpdate("1.0.0", "download/calendar-1.1.0.apk")
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("您已是最新版本", ShadowToast.getTextOfLatestToast())
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun higherVersionDownloadsWithProgressThenStartsInstaller() {
        val dialog = updateFrom("download/calendar-1.1.0.apk")
        val loaded = mutableListOf<Long>()
        val shown = Updater.listener
        // Wraps the listener in place after the click. Every callback is delegated to it, and
        // onLoading also checks the total against the file size and records the loaded count
        // before passing it on, so the dialog's bar still moves.
        Updater.listener = object : Updater.DownloadListener by shown {
            override fun onLoading(totalLength: Long, loadedLength: Long) {
                assertEquals(apk.size.toLong(), totalLength)
                loaded += loadedLength
                shown.onLoading(totalLength, loadedLength)
            }
        }
        val install = installIntent()!!

        // The file lands under filesDir at xiya/xiya.apk, the same path the content URI below
        // names.
        assertArrayEquals(apk, File(page.filesDir, "xiya/xiya.apk").readBytes())
        // Each report reads the byte count when it runs on the main thread: one or more, rising.
        assertTrue(loaded.isNotEmpty() && loaded.zipWithNext().all { (a, b) -> a < b } && loaded.last() == apk.size.toLong())
        // The bar must read 100 once the last report has run.
        assertEquals(100, dialog.numberProgressPar.progress)
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The installer gets a content URI from the app's file provider with read permission
        // granted, not a file path.
        assertEquals(Uri.parse("content://com.wx.calendar.lightand.updateFileProvider/files/xiya/xiya.apk"), install.data)
        assertTrue(install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // The installer's answer reaches the dialog through the headless fragment: "not now" allowed, so it closes.
        assertTrue(dialog.isShowing)
        // A cancelled result with no data is enough to close the dialog.
        shadowOf(page).receiveResult(install, Activity.RESULT_CANCELED, null)
        assertFalse(dialog.isShowing)
    }

    /** A length of 0 gives no percent: nothing divides by it, and the download still reaches the installer. */
    @Test
    fun emptyFileStillReachesTheInstaller() {
        // Written into the server's copied www folder so it is served under download/empty.apk.
        File(data, "www/download/empty.apk").writeBytes(ByteArray(0))
        updateFrom("download/empty.apk")
        installIntent()!!
    }

    /** Shared storage not mounted: the download goes to a cache folder and still reaches the installer. */
    @Test
    fun unmountedStorageStillReachesTheInstaller() {
        // Overrides the mounted state that setUp set.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED)
        updateFrom("download/calendar-1.1.0.apk")
        installIntent()!!
    }

    /** No installer on the phone: the dialog gives its buttons back instead of staying at 100%. */
    @Test
    fun failedInstallGivesTheButtonsBack() {
        // With checkActivities(true), starting an activity that nothing resolves throws, as it
        // would on a phone without an installer.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        val dialog = updateFrom("download/calendar-1.1.0.apk")
        // Polls until the button row returns; the progress bar must then be hidden and the dialog
        // still open.
        idleUntil { dialog.mLinearLayout.visibility == View.VISIBLE }
        assertEquals(View.GONE, dialog.numberProgressPar.visibility)
        assertTrue(dialog.isShowing)
    }

    @Test
    fun refusedDownloadGivesTheButtonsBack() {
        // A second server on a free port is started and stopped at once, leaving a full URL to a
        // server that no longer listens. That URL replaces the relative path.
        val gone = StandInServer.start(0, data)
        val url = gone.baseUrl() + "download/calendar-1.1.0.apk"
        gone.stop()
        val dialog = updateFrom(url)
        idleUntil { dialog.mLinearLayout.visibility == View.VISIBLE }
        assertEquals(View.GONE, dialog.numberProgressPar.visibility)
        // The shared downloading flag must be cleared after the failure, and no installer may be
        // started.
        assertEquals(false, Updater.downloading)
        assertNull(shadowOf(page).nextStartedActivityForResult)
    }
}
