package com.wx.calendar.lightand.dialog

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import app.update.Updater
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.ui.mine.QHAboutUsActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServer
import start.StartApp
import java.io.File

/** The update dialog's download (stand-in server) and install hand-off, as the update rows start it. */
@RunWith(RobolectricTestRunner::class)
class QHNewVersionDialogTest {
    private val data = StartApp.copy(File("stubs/server-data"))
    private val apk = File(data, "www/download/calendar-1.1.0.apk").readBytes()
    private lateinit var server: StandInServer
    private lateinit var host: Activity

    @Before
    fun setUp() {
        server = StandInServer.start(0, data)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        host = Robolectric.buildActivity(QHAboutUsActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    private fun clickUpdate(url: String): QHNewVersionDialog {
        val dialog = QHNewVersionDialog(host, "1.1.0", "新增节气提醒", url, "false")
        dialog.show()
        assertEquals(View.VISIBLE, dialog.mBtNoUpdate.visibility)
        dialog.mBtUpdate.performClick()
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, dialog.numberProgressPar.visibility)
        return dialog
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun downloadsServedFileWithProgressThenStartsInstaller() {
        val dialog = clickUpdate(server.baseUrl() + "download/calendar-1.1.0.apk")
        val loaded = mutableListOf<Long>()
        val shown = Updater.listener
        Updater.listener = object : Updater.DownloadListener by shown {
            override fun onLoading(totalLength: Long, loadedLength: Long) {
                assertEquals(apk.size.toLong(), totalLength)
                loaded += loadedLength
                shown.onLoading(totalLength, loadedLength)
            }
        }
        var install: Intent? = null
        idleUntil { install = shadowOf(host).nextStartedActivityForResult?.intent; install != null }

        assertArrayEquals(apk, File(host.filesDir, "xiya/xiya.apk").readBytes())
        // Each report reads the byte count when it runs on the main thread: one or more, rising.
        assertTrue(loaded.isNotEmpty() && loaded.zipWithNext().all { (a, b) -> a < b } && loaded.last() == apk.size.toLong())
        assertEquals(100, dialog.numberProgressPar.progress)
        assertEquals(Intent.ACTION_VIEW, install!!.action)
        assertEquals("application/vnd.android.package-archive", install!!.type)
        assertEquals(Uri.parse("content://com.wx.calendar.lightand.updateFileProvider/files/xiya/xiya.apk"), install!!.data)
        assertTrue(install!!.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun emptyFileCompletesWithoutProgressPercent() {
        File(data, "www/download/empty.apk").writeBytes(ByteArray(0))
        clickUpdate(server.baseUrl() + "download/empty.apk")
        var install: Intent? = null
        idleUntil { install = shadowOf(host).nextStartedActivityForResult?.intent; install != null }
        assertEquals(0L, File(host.filesDir, "xiya/xiya.apk").length())
    }

    @Test
    fun refusedDownloadGivesTheButtonsBack() {
        val gone = StandInServer.start(0, data)
        val url = gone.baseUrl() + "download/calendar-1.1.0.apk"
        gone.stop()
        val dialog = clickUpdate(url)
        idleUntil { dialog.mLinearLayout.visibility == View.VISIBLE }
        assertEquals(View.GONE, dialog.numberProgressPar.visibility)
        assertEquals(false, Updater.downloading)
        assertNull(shadowOf(host).nextStartedActivityForResult)
    }
}
