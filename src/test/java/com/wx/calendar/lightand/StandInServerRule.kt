package com.wx.calendar.lightand

import com.wx.calendar.lightand.api.API_BASE_PROPERTY
import org.junit.rules.ExternalResource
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
        server = StandInServer.start(0, StartApp.copy(File("stubs/server-data")))
        oldBase = System.setProperty(API_BASE_PROPERTY, server.baseUrl())
    }

    override fun after() {
        server.stop()
        if (oldBase == null) System.clearProperty(API_BASE_PROPERTY) else System.setProperty(API_BASE_PROPERTY, oldBase!!)
    }
}
