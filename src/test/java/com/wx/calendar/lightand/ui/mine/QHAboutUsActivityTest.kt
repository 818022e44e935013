/*
 * Checks that QHAboutUsActivity shows the version "V1.0.0" and that its back button finishes it.
 */
package com.wx.calendar.lightand.ui.mine

import android.widget.TextView
import com.wx.calendar.lightand.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QHAboutUsActivityTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun showsTheVersionAndBackFinishes() {
        val activity = Robolectric.buildActivity(QHAboutUsActivity::class.java).setup().get()
        assertEquals("V1.0.0", activity.findViewById<TextView>(R.id.tv_version).text.toString())
        // performClick runs the listener at once, so the activity is finishing without idling the
        // looper.
        activity.findViewById<android.view.View>(R.id.iv_back).performClick()
        assertTrue(activity.isFinishing)
    }
}
