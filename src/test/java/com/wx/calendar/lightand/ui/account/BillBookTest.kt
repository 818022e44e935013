/*
 * Drives the bill book through its screens. append fills AppendBillMRWWActivity with a category, a
 * date through the picker and keypad keys. pick sets the NumberPicker wheels in layout order, and
 * account opens MainActivity at index 4 to reach AccountMRWWFragment. Bills are stored in
 * SharedPreUtils under "billInfoList"; store and day read them back by month ("yyyy-MM") and day
 * index, so the checks cover stored data as well as views. The tests cover month totals and
 * switching, keypad arithmetic, swipe deletion with new ids, and edits and deletes from the
 * details screen.
 */
package com.wx.calendar.lightand.ui.account

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.bean.account.QHLocalBillInfo
import com.wx.calendar.lightand.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class BillBookTest {
    /**
     * Built from the current month and the one before it, so the list opens on this month's bills
     * and a pull-up reaches last month's.
     */
    private val month = SimpleDateFormat("yyyy-MM").format(Calendar.getInstance().time)
    private val lastMonth = SimpleDateFormat("yyyy-MM").format(Calendar.getInstance().apply { add(Calendar.MONTH, -1) }.time)

    @After
    fun tearDown() = stopKoin()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Depth-first list of a view and all its descendants, each parent before its children, used to
     * find views by type or text when no id is known.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun click(v: View) {
        v.performClick()
        idle()
    }

    /** Types on the keypad: digits, + - . , < erases, = is the 完成/= key. */
    private fun keys(a: Activity, keys: String) = keys.forEach {
        // Digits map to ids tv_0 to tv_9, looked up by name; the other characters name fixed keys.
        click(a.findViewById(when (it) { '+' -> R.id.tv_plus; '-' -> R.id.tv_minus; '.' -> R.id.tv_dot; '<' -> R.id.rl_clear; '=' -> R.id.tv_finish
            else -> a.resources.getIdentifier("tv_$it", "id", a.packageName) }))
    }

    /** Adds a bill: category, date ("yyyy-MM-dd" through the picker) and amount keys ending in =. */
    private fun append(category: Int, date: String, amount: String, intent: Intent? = null): AppendBillMRWWActivity {
        val a = Robolectric.buildActivity(AppendBillMRWWActivity::class.java, intent).setup().get()
        // rb_gongzi is the only income category used here, so only it switches to ll_income first.
        if (category == R.id.rb_gongzi) click(a.findViewById(R.id.ll_income))
        // When an intent is passed, as in edit, no category is clicked.
        if (intent == null) click(a.findViewById(category))
        click(a.findViewById(R.id.tv_time))
        pick(a, date)
        keys(a, amount)
        return a
    }

    /** Sets the open picker's wheels to the date's fields and confirms. */
    private fun pick(a: Activity, date: String) {
        val content = a.findViewById<ViewGroup>(android.R.id.content)
        // Wheels pair with the date's fields in layout order, and zip stops at the shorter list:
        // "yyyy-MM" sets only the first two wheels.
        views(content).filterIsInstance<NumberPicker>().zip(date.split("-")).forEach { (wheel, v) -> wheel.value = v.toInt() }
        // Confirms by the button whose text is "确定", found among all the content views.
        click(views(content).first { it is TextView && it.text == "确定" })
    }

    private fun store() = SharedPreUtils.getInstance().getDataList<QHLocalBillInfo>("billInfoList")!!

    /**
     * index is a position in that month's dailyBillDetailList; the tests read index 0 as the
     * newest day.
     */
    private fun day(month: String, index: Int) = store().first { it.date == month }.jzqhHomeBillBean!!.dailyBillDetailList!![index]

    /** The bill book as the main screen opens it (index 4). */
    private fun account(): Pair<MainActivity, AccountMRWWFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("index", 4)).setup().get()
        idle()
        // The cast and single() fail unless the bill book is the only visible fragment.
        return main to main.supportFragmentManager.fragments.single { !it.isHidden } as AccountMRWWFragment
    }

    private fun AccountMRWWFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    /** The rows' views in the month list, as laid out. */
    private fun rows(fragment: AccountMRWWFragment) = views(fragment.requireView().findViewById(R.id.rv_month_bill)).filter { it.id == R.id.ll_monthbill }

    @Test
    fun billsGoToTheirMonthAndDayAndPullingUpOrThePickerChangesTheMonth() {
        append(R.id.rb_canyin, "$month-01", "15.00=")
        append(R.id.rb_gongzi, "$month-02", "100=")
        append(R.id.rb_jiaotong, "$lastMonth-03", "8=")
        val (host, fragment) = account()
        // Expense shows as typed, "15.00", and income as "100".
        assertEquals("15.00" to "100", fragment.text(R.id.tv_expend) to fragment.text(R.id.tv_income))
        // days newest first, each a header and its bills
        assertEquals(listOf("${month.substring(5)}月02日", "工资", "${month.substring(5)}月01日", "餐饮"),
            fragment.dataList.map { it.dailyBillDetailQH?.billDate ?: it.userAccountBook!!.billName })
        // Income rows carry "+" and expense rows "-", newest day first.
        assertEquals(listOf("+100", "-15.00"), rows(fragment).map { it.findViewById<TextView>(R.id.tv_amount).text.toString() })

        val refresh = fragment.requireView().findViewById<View>(R.id.refresh)
        val t = SystemClock.uptimeMillis()
        // With the 30 px offset, the finger goes down at y 80, moves to 50, then to -370, and
        // lifts there. This upward drag on refresh loads the previous month.
        listOf(MotionEvent.ACTION_DOWN to 50f, MotionEvent.ACTION_MOVE to 20f, MotionEvent.ACTION_MOVE to -400f, MotionEvent.ACTION_UP to -400f)
            .forEach { (action, y) -> refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y + 30f, 0)) }
        idle()
        assertEquals(lastMonth.substring(5), fragment.text(R.id.tv_month))
        // Last month holds only the transport bill of 8 and no income.
        assertEquals("8" to "0", fragment.text(R.id.tv_expend) to fragment.text(R.id.tv_income))
        click(fragment.requireView().findViewById(R.id.ll_month_choose))
        // The month picker opens over the host activity, and "yyyy-MM" sets its two wheels.
        pick(host, month)
        assertEquals("15.00" to month.substring(5), fragment.text(R.id.tv_expend) to fragment.text(R.id.tv_month))
    }

    @Test
    fun keypadEvaluatesWithTheEqualsKeyAndErasingTheOperatorLetsItSave() {
        // Built directly, without append, to check the panel toggle and the keypad display step by
        // step.
        val a = Robolectric.buildActivity(AppendBillMRWWActivity::class.java).setup().get()
        // re-tapping the open tab closes the panel; the category opens it again
        click(a.findViewById(R.id.rb_canyin))
        click(a.findViewById(R.id.ll_expend))
        click(a.findViewById(R.id.rb_canyin))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.ll_append_bill_info).visibility)
        keys(a, "12+3")
        // While an operator is pending, the amount shows the expression and the finish key reads
        // "=".
        assertEquals("12+3" to "=", a.text(R.id.tv_amount) to a.text(R.id.tv_finish))
        keys(a, "=")
        // "=" evaluates 12+3 to "15.00" and turns the key back to "完成".
        assertEquals("15.00" to "完成", a.text(R.id.tv_amount) to a.text(R.id.tv_finish))
        keys(a, "-<")
        // Typing "-" and erasing it leaves amount and key as before, so the next "=" saves instead
        // of evaluating.
        assertEquals("15.00" to "完成", a.text(R.id.tv_amount) to a.text(R.id.tv_finish))
        keys(a, "=")
        // The first seven characters of billDate are the "yyyy-MM" month key the store uses.
        assertEquals("15.00" to "餐饮", day(a.billDate!!.substring(0, 7), 0).expenditureAmount to day(a.billDate!!.substring(0, 7), 0).userAccountBooks!![0].billName)
    }

    /** Taps the row at position's swipe menu item 删除. */
    private fun swipeDelete(fragment: AccountMRWWFragment, position: Int) {
        val list = fragment.requireView().findViewById<ViewGroup>(R.id.rv_month_bill) as androidx.recyclerview.widget.RecyclerView
        // The row is matched by adapter position, since the order of the laid-out children need
        // not follow the positions.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { list.getChildAdapterPosition(it) == position }
        click(views(row).first { it is TextView && it.text == "删除" })
    }

    @Test
    fun swipeDeletesTheRightBillOrDayAndANewBillTakesAnUnusedId() {
        append(R.id.rb_canyin, "$month-01", "1=")
        append(R.id.rb_shuiguo, "$month-01", "2=")
        append(R.id.rb_jiaotong, "$month-01", "3=")
        val (_, fragment) = account()
        // Position 2 removes 水果 (id 2) and leaves ids 1 and 3; position 0 is the day's header row.
        swipeDelete(fragment, 2)
        assertEquals(listOf(1L to "餐饮", 3L to "交通"), day(month, 0).userAccountBooks!!.map { it.id to it.billName })
        // The day total and the header both become 1 + 3 = 4.
        assertEquals("4" to "4", day(month, 0).expenditureAmount to fragment.text(R.id.tv_expend))
        append(R.id.rb_lingshi, "$month-01", "4=")
        // The new bill takes 4: neither the freed 2 nor a copy of 3.
        assertEquals(listOf(1L, 3L, 4L), day(month, 0).userAccountBooks!!.map { it.id })
        swipeDelete(fragment, 0)
        // Deleting the header row removes the whole day with its bills.
        assertEquals(0, store()[0].jzqhHomeBillBean!!.dailyBillDetailList!!.size)
        assertEquals("0", fragment.text(R.id.tv_expend))
    }

    /** Opens the details of the month list's first bill. */
    private fun details(host: MainActivity, fragment: AccountMRWWFragment): BillDetailsMRWWActivity {
        click(rows(fragment)[0])
        // The row tap starts the details screen for a result, and the screen is built from that
        // intent.
        return Robolectric.buildActivity(BillDetailsMRWWActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).setup().get()
    }

    /** Edits the bill from its details: date and amount keys, and hands the result back to them. */
    private fun edit(details: BillDetailsMRWWActivity, date: String, amount: String) {
        click(details.findViewById(R.id.tv_editor))
        val started = shadowOf(details).nextStartedActivityForResult.intent
        val editor = append(0, date, amount, started)
        // The editor's result code and intent are handed back to the details screen as the
        // platform would hand them.
        shadowOf(details).receiveResult(started, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
    }

    @Test
    fun editsChangeTheAmountInPlaceOrMoveTheBillWhichItsDetailsThenDelete() {
        append(R.id.rb_canyin, "$month-01", "15=")
        append(R.id.rb_shuiguo, "$month-01", "3=")
        val (host, fragment) = account()
        fun details() = details(host, fragment)
        val first = details()
        assertEquals("餐饮" to "15", first.text(R.id.tv_bill_name) to first.text(R.id.tv_amount))
        // The first "=" evaluates 15+5 to 20.00 and the second saves, so the day totals 20 + 3 =
        // 23.00.
        edit(first, "$month-01", "+5==")
        assertEquals("20.00", first.text(R.id.tv_amount))
        assertEquals("23.00" to "23.00", day(month, 0).expenditureAmount to store()[0].jzqhHomeBillBean!!.totalExpenditureAmount)

        // The result is replayed to the fragment by hand, because the details screen was built
        // apart from the host, before the first row is opened again.
        fragment.onActivityResult(100, 100, null)
        val second = details()
        // From "20.00", four erases leave "2" and then 5 gives "25". The new date moves 餐饮 to day
        // 02, which becomes index 0, ahead of 水果 on day 01.
        edit(second, "$month-02", "<<<<5=")
        assertEquals("$month-02", second.text(R.id.tv_time))
        assertEquals(listOf("25" to "餐饮", "3.00" to "水果"), (0..1).map { day(month, it).expenditureAmount to day(month, it).userAccountBooks!![0].billName })

        click(second.findViewById(R.id.tv_delete))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete))
        // Deleting from the details screen after the move removes only 餐饮, leaving 水果 and a total
        // of 3.00.
        assertEquals(listOf("水果"), store()[0].jzqhHomeBillBean!!.dailyBillDetailList!!.map { it.userAccountBooks!![0].billName })
        assertEquals("3.00", store()[0].jzqhHomeBillBean!!.totalExpenditureAmount)
    }

    @Test
    fun aBillMovedOutOfItsOnlyDayGetsADayIdNoOtherDayHasSoItsDetailsDeleteIt() {
        append(R.id.rb_canyin, "$month-03", "15=")
        append(R.id.rb_shuiguo, "$month-02", "3=")
        val (host, fragment) = account()
        // Row 0 is the newest day, 03, holding 餐饮.
        val details = details(host, fragment)
        // its day (the month's first) goes; the 01 day it moves to must not take the 02 day's id
        edit(details, "$month-01", "=")
        click(details.findViewById(R.id.tv_delete))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete))
        // Only 水果 remaining shows the delete reached the moved bill and not the 02 day.
        assertEquals(listOf("水果"), store()[0].jzqhHomeBillBean!!.dailyBillDetailList!!.map { it.userAccountBooks!![0].billName })
    }
}
