/*
 * Hosts the scientific calculator fragment and drives it by clicks. The tests cover angle-mode
 * trigonometry, recovery after an error, decimal and erase input, recreating the fragment, and the
 * first-run guide. host() builds a fresh activity on each call and points root at its decor view,
 * so lookups cover the whole window, guide views included. tearDown puts Complex.system back to 1
 * and ScienceCalcWWFragmentZs.isCurrentValue back to true, static values a test can leave changed.
 */
package com.wx.calendar.lightand.ui.calculator

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.ui.calculator.science.Complex
import com.wx.calendar.lightand.util.SPUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScienceCalcWWFragmentZsTest {
    private lateinit var root: View
    /**
     * Set only by host(), which each test calls before touching any view.
     */
    private lateinit var activity: FragmentActivity

    private fun host(): View {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, ScienceCalcWWFragmentZs()).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        // The decor view rather than the content view, so views outside the fragment's container
        // are found too.
        root = activity.window.decorView
        return root
    }

    @After
    fun tearDown() {
        stopKoin()
        Complex.system = 1
        ScienceCalcWWFragmentZs.isCurrentValue = true
    }

    /** Presses keys by id; the function keys are on the pager's two pages. */
    private fun press(vararg ids: Int) = ids.forEach {
        root.findViewById<View>(it).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun digits(text: String) = text.forEach { press(CalcNumpadLayout.CALCULATOR.buttonIds[it - '0']) }

    private fun shown() = root.findViewById<TextView>(R.id.et_ca_input).text.toString()

    @Test
    fun trigonometryInBothAngleModes() {
        host()
        // One angle press switches to 角度制, in which sin 30 must give 0.5.
        press(R.id.calc_btn_angle)
        assertEquals("角度制", root.findViewById<TextView>(R.id.calc_btn_angle).text.toString())
        press(R.id.calc_btn_sin)
        digits("30")
        press(R.id.calc_btn_equal)
        assertEquals("0.5", shown())
        // Pressing angle again returns to 弧度制, in which sin(π÷6) must also give 0.5.
        press(R.id.calc_btn_clear, R.id.calc_btn_angle, R.id.calc_btn_sin, R.id.calc_btn_π, R.id.calc_btn_div)
        assertEquals("弧度制", root.findViewById<TextView>(R.id.calc_btn_angle).text.toString())
        digits("6")
        press(R.id.calc_btn_equal)
        assertEquals("0.5", shown())
    }

    @Test
    fun angleSwitchKeepsTheTypedNumberShown() {
        host()
        digits("5")
        // Switching the angle mode between two digits must not reset the entry, so 5 then 3 reads
        // 53.
        press(R.id.calc_btn_angle)
        digits("3")
        assertEquals("53", shown())
    }

    @Test
    fun factorialTooBigDoesNotCarryIntoTheNextExpression() {
        host()
        digits("100")
        // 100 followed by calc_btn_negate and = gives the too-large message, and the next
        // expression 2+3 must still evaluate to 5.
        press(R.id.calc_btn_negate, R.id.calc_btn_equal)
        assertEquals("值太大了，超出范围", shown())
        digits("2")
        press(R.id.calc_btn_add)
        digits("3")
        press(R.id.calc_btn_equal)
        assertEquals("5", shown())
    }

    @Test
    fun pointAfterAnOperatorStartsTheNextNumber() {
        host()
        digits("5")
        // A point straight after + starts the next number, so 5 + .5 comes to 5.5.
        press(R.id.calc_btn_add, R.id.calc_btn_decimal)
        digits("5")
        press(R.id.calc_btn_equal)
        assertEquals("5.5", shown())
    }

    @Test
    fun eraseAfterAnOperatorKeepsAGroupedNumberWhole() {
        host()
        digits("1000")
        // Erase straight after + removes the operator, and 1,000 stays one number, so the next 5
        // makes 10,005.
        press(R.id.calc_btn_add, R.id.calc_btn_erase)
        digits("5")
        assertEquals("10,005", shown())
    }

    @Test
    fun keyPagesBelongToTheFragmentShownAfterItIsRecreated() {
        host()
        val manager = activity.supportFragmentManager
        // Replaces the fragment with a new instance; sin must then reach the new display and not
        // the removed one.
        manager.beginTransaction().remove(manager.fragments.filterIsInstance<ScienceCalcWWFragmentZs>().single()).commitNow()
        manager.beginTransaction().add(android.R.id.content, ScienceCalcWWFragmentZs()).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        press(R.id.calc_btn_sin)
        assertEquals("sin(", shown())
    }

    @Test
    fun guideShowsUntilConfirmed() {
        host()
        // The guide's first step is on screen at start.
        assertNotNull(root.findViewById(R.id.iv_left_scroll))
        // Each confirm moves the guide on; after the second, iv_angle is gone and isGuideFirst is
        // saved as true.
        press(R.id.tv_confirm)
        assertNotNull(root.findViewById(R.id.iv_angle))
        press(R.id.tv_confirm)
        assertNull(root.findViewById(R.id.iv_angle))
        assertTrue(SPUtils.getInstance().getBoolean("isGuideFirst", false))
        // A fresh host reads isGuideFirst and shows no guide.
        assertNull(host().findViewById(R.id.iv_left_scroll))
    }
}
