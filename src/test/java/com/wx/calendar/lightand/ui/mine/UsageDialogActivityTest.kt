/*
 * Checks that UsageDialogActivity's three-frame animation is running once set up and stops when
 * the activity is destroyed.
 */
package com.wx.calendar.lightand.ui.mine

import org.junit.After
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
        // The reference is kept so its state can still be read after the activity is destroyed.
        val animation = controller.get().drawable!!
        assertTrue(animation.isRunning && animation.numberOfFrames == 3)
        controller.pause().stop().destroy()
        assertTrue(!animation.isRunning)
    }
}
