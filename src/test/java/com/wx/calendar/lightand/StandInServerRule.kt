package com.wx.calendar.lightand

import android.os.Looper
import com.wx.calendar.lightand.api.API_BASE_PROPERTY
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer
import start.StartApp
import java.io.File

/**
 * For one test: the stand-in server on a fresh copy of stubs/server-data, with the app's
 * qh.api.base pointed at it, and the previous setting put back afterwards.
 */
class StandInServerRule : ExternalResource() {
    lateinit var server: StandInServer
    private var oldBase: String? = null

    override fun before() {
        // Port 0 lets the system pick a free port. The copy lets tests rewrite files such as
        // update.json without touching stubs/server-data.
        server = StandInServer.start(0, StartApp.copy(File("stubs/server-data")))
        // setProperty returns the earlier value, or null if there was none; after() restores it.
        oldBase = System.setProperty(API_BASE_PROPERTY, server.baseUrl())
    }

    override fun after() {
        server.stop()
        // System.setProperty does not accept a null value, so an unset property is cleared
        // instead.
        if (oldBase == null) System.clearProperty(API_BASE_PROPERTY) else System.setProperty(API_BASE_PROPERTY, oldBase!!)
    }
}

/** Runs the main looper, with real time passing for background work, until done() holds or timeoutMs pass. */
fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        // Sleeping gives background threads real time, because idle() only runs what is already
        // queued on the main looper.
        Thread.sleep(10)
    }
}
