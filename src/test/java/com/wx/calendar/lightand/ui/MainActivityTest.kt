/*
 * Starts MainActivity with the rule's server and checks which fragment is visible after tab clicks
 * and "index" extras. start builds the activity and idles it, and shown returns the single
 * non-hidden fragment. click taps a view and idles, and waitFor polls with real time and then
 * asserts, so a timeout fails the test. The last two tests follow the search grid and the
 * constellation tab into the activities they start, replaying a result for the star picker.
 */
package com.wx.calendar.lightand.ui

import com.wx.calendar.lightand.idleUntil
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.ui.home.QHCalendarWWFragment
import com.wx.calendar.lightand.ui.account.AccountMRWWFragment
import com.wx.calendar.lightand.ui.calculator.RYBasicCalcWWFragment
import com.wx.calendar.lightand.ui.calculator.ScienceCalcWWFragmentZs
import com.wx.calendar.lightand.ui.home.QHConstellationFragment
import com.wx.calendar.lightand.ui.home.QHHomeWWFragment
import com.wx.calendar.lightand.ui.home.QHDetailWWActivity
import com.wx.calendar.lightand.ui.home.QHSearchWWFragment
import com.wx.calendar.lightand.ui.home.QHStarSelectActivity
import com.wx.calendar.lightand.ui.tools.QHToolsWWFragment
import com.wx.calendar.lightand.util.MmkvTUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.wx.calendar.lightand.StandInServerRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The main screen's tabs, its exit, the "index" extra, the 宜忌 search tab and the constellation tab. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val rule = StandInServerRule()

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Idling after setup commits posted fragment transactions before the test reads the fragments.
     */
    private fun start(intent: Intent = Intent()): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { idle() }

    /**
     * single() fails when no fragment or more than one is visible, so it also checks that each tab
     * hides the others.
     */
    private fun shown(activity: MainActivity) = activity.supportFragmentManager.fragments.single { !it.isHidden }

    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick(); idle()
    }

    private fun waitFor(what: () -> Boolean) {
        idleUntil(done = what)
        // idleUntil only stops waiting; this second check turns a timeout into a failure.
        assertTrue(what())
    }

    @Test
    fun tabsShowOneFragmentEachAndBackTwiceExits() {
        val main = start()
        assertTrue(shown(main) is QHCalendarWWFragment)
        click(main, R.id.ll_two)
        assertTrue(shown(main) is QHSearchWWFragment)
        click(main, R.id.ll_three)
        assertTrue(shown(main) is QHConstellationFragment)
        click(main, R.id.ll_one)
        assertTrue(shown(main) is QHCalendarWWFragment && main.findViewById<View>(R.id.ll_one).isSelected)
        // Visiting the three tabs, one of them twice, must leave exactly three fragments, so going
        // back to a tab adds no new one.
        assertEquals(3, main.supportFragmentManager.fragments.size)

        // The first back only toasts and keeps the activity; the second, with no time passed,
        // finishes it.
        main.onBackPressed()
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun indexesWithoutATabOpenTheirScreensHiddenLikeTheTabs() {
        // One controller is reused so each newIntent reaches the same running activity rather than
        // a new one.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        val screens = mapOf(3 to QHHomeWWFragment::class, 4 to AccountMRWWFragment::class,
            5 to RYBasicCalcWWFragment::class, 6 to ScienceCalcWWFragmentZs::class, 7 to QHToolsWWFragment::class)
        // Only fragments from the map, plus the calendar, are counted, so each index must show
        // exactly its own screen with the calendar hidden.
        val screenShown = {
            main.supportFragmentManager.fragments.filter { !it.isHidden }.map { it::class }
                .filter { it in screens.values || it == QHCalendarWWFragment::class }
        }
        for ((index, screen) in screens) {
            controller.newIntent(Intent().putExtra("index", index))
            idle()
            assertEquals(listOf(screen), screenShown())
        }
        // Going back to the first tab must hide the last indexed screen and show only the
        // calendar.
        click(main, R.id.ll_one)
        assertEquals(listOf(QHCalendarWWFragment::class), screenShown())
    }

    @Test
    fun aWordOfTheSearchTabOpensTheDayFinderWithTheChosenTypeAndWord() {
        // Index 1 opens the search tab directly, and ll_title_ji then switches its grid.
        val main = start(Intent().putExtra("index", 1))
        click(main, R.id.ll_title_ji)
        val grid = main.findViewById<RecyclerView>(R.id.rv_yj2)
        // The cell is found by its text among the laid-out children, so "纳采" must be on screen
        // after layout.
        val word = (0 until grid.childCount).map { grid.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_grid_text).text == "纳采" }
        word.performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(QHDetailWWActivity::class.java.name, started.component!!.className)
        // The test expects type 2 for a word picked after tapping ll_title_ji.
        assertEquals(2, started.getIntExtra("type", 0))
        assertEquals("纳采", started.getStringExtra("content"))
    }

    @Test
    fun indexOpensTheConstellationTabWithTheSavedSignsFortuneAndThePickerChangesTheSign() {
        // Saved before the start so the tab reads position 4 when it is created; the test expects
        // "金牛座" for it.
        MmkvTUtil.set("star_position", 4)
        val main = start(Intent().putExtra("index", 2))
        assertTrue(shown(main) is QHConstellationFragment && main.findViewById<View>(R.id.ll_three).isSelected)
        val content = main.findViewById<TextView>(R.id.star_sign_content)
        // The fortune text arrives from the server, so it is awaited with real time passing.
        waitFor { content.text.startsWith("金牛座今天") }
        assertEquals("金牛座", main.findViewById<TextView>(R.id.star_sign_name).text)

        click(main, R.id.tv_star_setting)
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(QHStarSelectActivity::class.java.name, pick.intent.component!!.className)
        // The picker is built from the intent main started, so it runs as its own activity.
        val picker = Robolectric.buildActivity(QHStarSelectActivity::class.java, pick.intent).setup().get()
        idle()
        // Child 6 is tapped; the test expects "狮子座" afterwards.
        picker.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(6).performClick()
        assertTrue(picker.isFinishing)
        // The result is cancelled with no data, so the tab's new sign cannot come from the result
        // intent.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_CANCELED, null)
        waitFor { content.text.startsWith("狮子座今天") }
        assertEquals("狮子座", main.findViewById<TextView>(R.id.star_sign_name).text)
    }
}
