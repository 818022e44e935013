/*
 * Hosts the basic calculator fragment in a plain activity and drives it by clicking its buttons.
 * The tests check the display, formula line, stored history, sounds, history popup, capital-amount
 * dialog and clipboard. keys() maps digits through CalcNumpadLayout.CALCULATOR.buttonIds and every
 * other character through KEYS, and press() idles the main looper after each click so posted work
 * runs before the next key. History is read back through BasicHistoryUtils and sounds through the
 * shadow of SoundVibrationTool.mSoundPool, both reached statically.
 */
package com.wx.calendar.lightand.ui.calculator

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.wx.calendar.lightand.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RYBasicCalcWWFragmentTest {
    /**
     * The activity's content view; every lookup starts here because the fragment is added to
     * android.R.id.content.
     */
    private lateinit var root: View

    @Before
    fun setUp() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, RYBasicCalcWWFragment()).commitNow()
        // Lets work the fragment posts while starting run before any test clicks.
        shadowOf(Looper.getMainLooper()).idle()
        root = activity.findViewById(android.R.id.content)
    }

    @After
    fun tearDown() = stopKoin()

    private fun press(vararg ids: Int) = ids.forEach {
        root.findViewById<View>(it).performClick()
        // Idling after every click keeps each key's posted work ahead of the next key.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun keys(text: String) = text.forEach {
        // it - '0' turns a digit character into its index 0..9; any other character missing from
        // KEYS makes getValue throw.
        press(if (it.isDigit()) CalcNumpadLayout.CALCULATOR.buttonIds[it - '0'] else KEYS.getValue(it))
    }

    private fun shown() = root.findViewById<TextView>(R.id.et_ca_input).text.toString()

    /**
     * Reads from the most recent dialog, so the call must follow the press that opened it.
     */
    private fun dialogText(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id).text.toString()

    @Test
    fun computesKeepsHistoryAndReadsAloud() {
        // 3×4 is worked out first, so 12 + 12 = 24, and the formula line keeps the keys as typed,
        // ending in =.
        keys("12+3×4=")
        assertEquals("24", shown())
        assertEquals("12+3×4=", root.findViewById<TextView>(R.id.tv_ca_formula).text.toString())
        assertEquals("24", BasicHistoryUtils.getHistoryList().single().result)
        val pool = shadowOf(SoundVibrationTool.mSoundPool)
        assertTrue(pool.wasResourcePlayed(R.raw.calculator_operate_plus))
        // 贰拾肆元, one character each 500 ms
        pool.clearPlayed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(pool.wasResourcePlayed(R.raw.calculator_num_2))
        assertFalse(pool.wasResourcePlayed(R.raw.calculator_rmb_ten))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(pool.wasResourcePlayed(R.raw.calculator_rmb_ten))

        // C clears, the single brackets key opens a bracket here, and = closes it, as the formula
        // (1+2)= shows.
        keys("C(1+2=")
        assertEquals("3", shown())
        assertEquals("(1+2)=", root.findViewById<TextView>(R.id.tv_ca_formula).text.toString())
        // Dividing by zero leaves the error text 表达式错误 on the display.
        keys("C7÷0=")
        assertEquals("表达式错误", shown())
    }

    @Test
    fun percentAndSignOnAnErrorDoNotCrash() {
        // A 400-digit number followed by % ends in the error text, and ± must then leave that text
        // unchanged.
        keys("9".repeat(400) + "%")
        assertEquals("表达式错误", shown())
        keys("±")
        assertEquals("表达式错误", shown())
    }

    @Test
    fun historyPopupListsAndDeletesAll() {
        keys("1+1=C2×3=")
        press(R.id.calc_btn_history)
        // The application shadow's latest popup is the one the history key just opened.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        val list = popup.findViewById<RecyclerView>(R.id.rcyHistory)
        assertEquals(2, list.adapter!!.itemCount)
        // newest first
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 320, 400)
        assertEquals("6", list.getChildAt(0).findViewById<TextView>(R.id.tv_result).text.toString())
        // Clicks edit, select-all and tvBack in that order; the count and the confirm dialog that
        // follow are checked next.
        for (id in intArrayOf(R.id.tvEdit, R.id.cbAll, R.id.tvBack)) popup.findViewById<View>(id).performClick()
        assertEquals("已选择2项", popup.findViewById<TextView>(R.id.tvSelectNum).text.toString())
        // Confirming empties both the stored history and the open list's adapter.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        assertTrue(BasicHistoryUtils.getHistoryList().isEmpty())
        assertEquals(0, list.adapter!!.itemCount)
    }

    @Test
    fun historyBackClosesItsOwnPopup() {
        press(R.id.calc_btn_history)
        val first = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        // A second host and fragment open their own history popup, which then becomes the latest
        // one.
        val other = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        other.supportFragmentManager.beginTransaction().add(android.R.id.content, RYBasicCalcWWFragment()).commitNow()
        other.findViewById<View>(R.id.calc_btn_history).performClick()
        // tvBack in the first popup must close that popup, even though another one was opened
        // after it.
        first.contentView.findViewById<View>(R.id.tvBack).performClick()
        assertFalse(first.isShowing)
    }

    @Test
    fun capitalAndCopy() {
        keys("123.45")
        // The capital dialog shows the typed number above its capital form; copy puts only the
        // plain number on the clipboard.
        press(R.id.calc_btn_capital, R.id.calc_btn_copy)
        assertEquals("123.45\n壹佰贰拾叁元肆角伍分", dialogText(R.id.tv_content))
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("123.45", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    companion object {
        /**
         * Covers every non-digit character that keys() accepts; C is clear and ( is the single
         * brackets key.
         */
        private val KEYS = mapOf('+' to R.id.calc_btn_add, '-' to R.id.calc_btn_sub, '×' to R.id.calc_btn_mul,
            '÷' to R.id.calc_btn_div, '(' to R.id.calc_btn_brackets, '=' to R.id.calc_btn_equal, '.' to R.id.calc_btn_decimal,
            '%' to R.id.calc_btn_percent, '±' to R.id.calc_btn_sign, 'C' to R.id.calc_btn_clear)
    }
}
