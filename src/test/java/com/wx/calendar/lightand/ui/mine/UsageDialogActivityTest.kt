package com.wx.calendar.lightand.ui.mine

import android.content.pm.PackageManager
import com.wx.calendar.lightand.ui.QHManageSpaceWWActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UsageDialogActivityTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun animationRunsWhileOpenAndStopsOnClose() {
        val controller = Robolectric.buildActivity(UsageDialogActivity::class.java).setup()
        val animation = controller.get().drawable!!
        assertTrue(animation.isRunning && animation.numberOfFrames == 3)
        controller.pause().stop().destroy()
        assertTrue(!animation.isRunning)
    }

    @Test
    fun manageSpaceActivityIsTheManifestsAndOpens() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val info = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
        assertEquals(QHManageSpaceWWActivity::class.java.name, info.manageSpaceActivityName)
        assertTrue(!Robolectric.buildActivity(QHManageSpaceWWActivity::class.java).setup().get().isFinishing)
    }
}
