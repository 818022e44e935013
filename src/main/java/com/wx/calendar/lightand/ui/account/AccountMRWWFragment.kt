/*
 * Shows one month of locally stored bills at a time: income and expenditure totals, then a list
 * where each day header is followed by that day's entries. Every read and write goes through the
 * "billInfoList" list in SharedPreUtils, whose items pair a yyyy-MM date with a QHHomeBillBean.
 * refreshLocalData picks the item that matches chooseMonth and passes it to setListData, which
 * rebuilds dataList, the same list the adapter holds. Swipe deletes, month picks, pulls between
 * stored months and returns from the add or detail screens all change the stored list or
 * chooseMonth, then call refreshLocalData. isRefresh and isLoadMore must be set before that call,
 * because setListData reads them to choose a slide animation.
 */
package com.wx.calendar.lightand.ui.account

import com.bigkoo.pickerview.configure.PickerOptions
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.yanzhenjie.recyclerview.SwipeMenuItem

import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

import androidx.recyclerview.widget.LinearLayoutManager

import com.umeng.analytics.MobclickAgent
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.bean.account.QHHomeBillBean
import com.wx.calendar.lightand.bean.account.QHHomeSection
import com.wx.calendar.lightand.bean.account.QHLocalBillInfo
import com.wx.calendar.lightand.ui.base.BaseWWFragment
import com.wx.calendar.lightand.util.RxUtils
import com.wx.calendar.lightand.util.StatusBarUtil

import kotlinx.android.synthetic.main.fragment_mrww_account.*

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Fragment whose views come from fragment_mrww_account through synthetic accessors. initView
 * builds the list and loads the current month. initData wires the pull gestures and the buttons.
 */
class AccountMRWWFragment : BaseWWFragment() {

    /**
     * Built in initView over dataList itself, so setListData only has to change dataList and call
     * notifyDataSetChanged. It is non-null from then on.
     */
    var acountMonthBillAapter: MRAccountMonthBillAapter? = null
    /**
     * Set true only by the load-more gesture. setListData then slides the list up from near the
     * bottom of the screen.
     */
    var isLoadMore: Boolean = false
    /**
     * Set true only by the pull-down gesture. setListData then slides the list down from above.
     * Every other reload clears both flags, so no animation runs.
     */
    var isRefresh: Boolean = false
    /**
     * Month on screen, as yyyy-MM. It must equal a stored QHLocalBillInfo.date exactly for any
     * data to show. Deletes and the detail screen are keyed by it.
     */
    var chooseMonth: String = ""
    /**
     * Set in initView to the months on either side of today. setListData overwrites it from the
     * bean, and it becomes empty when the bean has none.
     */
    var lastMonth: String = ""
    var nextMonth: String = ""
    /**
     * Flat rows for the adapter: one header section per day, followed by one section per entry of
     * that day. Swipe and click positions index straight into it.
     */
    var dataList = mutableListOf<QHHomeSection>()

    /**
     * True only when nowDate's month is strictly before compareDate's month. Equal months give
     * false. A string that fails to parse as yyyy-MM is logged and also gives false. Callers add
     * their own inequality check before calling.
     */
    fun compareDate(nowDate: String, compareDate: String): Boolean {
        val sdf = SimpleDateFormat("yyyy-MM")
        try {
            val s1 = sdf.parse(nowDate)
            val s2 = sdf.parse(compareDate)
            return s1.before(s2)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Converts dp to pixels with the system density and rounds to nearest by adding 0.5 before
     * truncating. For example, 67dp at density 3.0 gives 201.5, which becomes 201.
     */
    fun dp2px(dp: Float): Int {
        val scale = Resources.getSystem().displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }

    override fun setLayoutResId(): Int {
        return R.layout.fragment_mrww_account
    }

    override fun initView() {
        StatusBarUtil.setPaddingSmart(requireActivity(), rl_account_top)

        // The current month becomes chooseMonth. Splitting yyyy-MM on the dash gives the year and
        // the two-digit month for the header views.
        val calendar = Calendar.getInstance()
        val sdf = SimpleDateFormat("yyyy-MM")
        chooseMonth = sdf.format(calendar.time)
        val arr = chooseMonth.split("-")
        tv_year.text = arr[0]
        tv_month.text = arr[1]

        // Calendar.add rolls the year over, so from the first month of a year the previous month
        // is the last month of the year before.
        val calendar1 = Calendar.getInstance()
        calendar1.add(Calendar.MONTH, -1)
        lastMonth = sdf.format(calendar1.time)

        val calendar2 = Calendar.getInstance()
        calendar2.add(Calendar.MONTH, 1)
        nextMonth = sdf.format(calendar2.time)

        Log.d("hahah", "$lastMonth....$nextMonth")

        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        rv_month_bill.layoutManager = linearLayoutManager

        // Every row, day headers included, gets one delete item on the right, 67dp wide and as
        // tall as the row.
        rv_month_bill.setSwipeMenuCreator { _, rightMenu, _ ->
            MobclickAgent.onEvent(activity, "deleteBill")
            val deleteItem = SwipeMenuItem(activity)
            // delete item: background, title, title color, width, height
            deleteItem.setBackground(ColorDrawable(resources.getColor(R.color.bill_money)))
            deleteItem.setText("删除")
            deleteItem.setTextColor(resources.getColor(R.color.white))
            deleteItem.setWidth(dp2px(67f))
            deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            rightMenu!!.addMenuItem(deleteItem)
        }

        // Deletes the swiped row in storage, not in dataList directly. The stored list is read,
        // changed and written back, then refreshLocalData rebuilds the rows from it. Header rows
        // and entry rows take different paths.
        rv_month_bill.setOnItemMenuClickListener { menuBridge, position ->
            // close the opened swipe menu
            menuBridge.closeMenu()
            MobclickAgent.onEvent(activity, "deleteBill")
            // A non-null dailyBillDetailQH marks a day header row. Any other row is treated as an
            // entry row with a userAccountBook.
            val bean = dataList[position]
            if (bean.dailyBillDetailQH != null) {
                val dailyItemBean = bean.dailyBillDetailQH!!
                val dailyItemId = dailyItemBean.id
                // If nothing is stored yet, the swipe only closes the menu.
                val localList = SharedPreUtils.getInstance().getDataList<QHLocalBillInfo>("billInfoList")
                if (localList != null) {
                    // deleteFlag lets at most one removal happen, even if several stored months
                    // share chooseMonth.
                    var deleteFlag = false
                    for (localBillInfo in localList) {
                        if (chooseMonth == localBillInfo.date && !deleteFlag) {
                            val jzqhHomeBillBean = localBillInfo.jzqhHomeBillBean!!
                            val huaJiBillDetailQHS = jzqhHomeBillBean.dailyBillDetailList
                            val zongshouru = jzqhHomeBillBean.totalIncomeAmount
                            val zongzhichu = jzqhHomeBillBean.totalExpenditureAmount
                            for (huajiDetailBean in huaJiBillDetailQHS!!) {
                                if (huajiDetailBean.id == dailyItemId && !deleteFlag) {
                                    val incomAmount = huajiDetailBean.incomeAmount
                                    val expenditureAmount = huajiDetailBean.expenditureAmount
                                    // Removing a whole day subtracts that day's income and
                                    // expenditure from the month totals. The amounts are decimal
                                    // strings, and BigDecimal keeps them exact: a total of 500.50
                                    // minus a day of 120.25 gives 380.25.
                                    val res1 = BigDecimal(zongshouru).subtract(BigDecimal(incomAmount)).toString()
                                    jzqhHomeBillBean.totalIncomeAmount = res1
                                    val res2 = BigDecimal(zongzhichu).subtract(BigDecimal(expenditureAmount)).toString()
                                    jzqhHomeBillBean.totalExpenditureAmount = res2

                                    // The break right after remove ends the for-each before its
                                    // iterator advances again, which would otherwise throw
                                    // ConcurrentModificationException.
                                    huaJiBillDetailQHS.remove(huajiDetailBean)
                                    deleteFlag = true
                                    break
                                }
                            }
                        }
                    }
                    // The whole list is written back even when nothing matched. Both animation
                    // flags are then cleared so the reload does not slide.
                    SharedPreUtils.getInstance().setDataList("billInfoList", localList)
                    isRefresh = false
                    isLoadMore = false
                    refreshLocalData()
                }
            } else {
                // An entry row is matched to its day by dailyBillId, then to itself within that
                // day by id.
                val userBean = bean.userAccountBook!!
                val userId = userBean.id
                val userdailyId = userBean.dailyBillId
                val usercost = userBean.billAmount
                val usertype = userBean.billTypeName

                val localList = SharedPreUtils.getInstance().getDataList<QHLocalBillInfo>("billInfoList")
                if (localList != null) {
                    var deleteFlag = false
                    for (localBillInfo in localList) {
                        if (chooseMonth == localBillInfo.date && !deleteFlag) {
                            val jzqhHomeBillBean = localBillInfo.jzqhHomeBillBean!!

                            val huaJiBillDetailQHS = jzqhHomeBillBean.dailyBillDetailList
                            for (huajiDetailBean in huaJiBillDetailQHS!!) {
                                if (huajiDetailBean.id == userdailyId && !deleteFlag) {
                                    val userAccountBooks = huajiDetailBean.userAccountBooks!!
                                    for (userAccountBook in userAccountBooks) {
                                        if (userAccountBook.id == userId && !deleteFlag) {
                                            // An entry whose type name is exactly "收入" lowers the
                                            // day and month income. Any other type name lowers
                                            // expenditure instead. For example, an entry of 30
                                            // under a day income of 100 and a month income of 900
                                            // leaves 70 and 870.
                                            if (usertype == "收入") {
                                                val res1 = BigDecimal(huajiDetailBean.incomeAmount).subtract(BigDecimal(usercost)).toString()
                                                huajiDetailBean.incomeAmount = res1
                                                val res2 = BigDecimal(jzqhHomeBillBean.totalIncomeAmount).subtract(BigDecimal(usercost)).toString()
                                                jzqhHomeBillBean.totalIncomeAmount = res2
                                            } else {
                                                val res1 = BigDecimal(huajiDetailBean.expenditureAmount).subtract(BigDecimal(usercost)).toString()
                                                huajiDetailBean.expenditureAmount = res1
                                                val res2 = BigDecimal(jzqhHomeBillBean.totalExpenditureAmount).subtract(BigDecimal(usercost)).toString()
                                                jzqhHomeBillBean.totalExpenditureAmount = res2
                                            }
                                            userAccountBooks.remove(userAccountBook)
                                            deleteFlag = true
                                            break
                                        }
                                    }
                                    // A day left with no entries is removed as well, so no empty
                                    // header remains. This check runs only for the matching day,
                                    // after its inner loop.
                                    if (userAccountBooks.size == 0) {
                                        huaJiBillDetailQHS.remove(huajiDetailBean)
                                        break
                                    }
                                }
                            }
                        }
                    }
                    SharedPreUtils.getInstance().setDataList("billInfoList", localList)
                    isRefresh = false
                    isLoadMore = false
                    refreshLocalData()
                }
            }
        }

        acountMonthBillAapter = MRAccountMonthBillAapter(dataList)
        // Only taps on the ll_monthbill view of an entry row open the detail screen. Header rows
        // carry no userAccountBook, so taps on them do nothing.
        acountMonthBillAapter!!.setOnItemClickListener { adapter, view, position ->
            when (view.id) {
                R.id.ll_monthbill -> {
                    val bean = dataList[position]
                    if (bean.userAccountBook != null) {
                        val userBean = bean.userAccountBook!!
                        // The detail screen gets the entry's fields plus chooseMonth. Request code
                        // 100 makes onActivityResult reload when that screen closes.
                        val intent = Intent(context, BillDetailsMRWWActivity::class.java)
                        intent.putExtra("billId", userBean.id)
                        intent.putExtra("dailyBillId", userBean.dailyBillId)
                        intent.putExtra("billTypeName", userBean.billTypeName)
                        intent.putExtra("billName", userBean.billName)
                        intent.putExtra("billAmount", userBean.billAmount)
                        intent.putExtra("billDate", userBean.billDate)
                        intent.putExtra("remarks", userBean.remarks)
                        intent.putExtra("chooseMonth", chooseMonth)
                        startActivityForResult(intent, 100)
                    }
                }
            }
        }
        rv_month_bill.adapter = acountMonthBillAapter

        // First load of the current month, with both animation flags still false.
        refreshLocalData()
    }

    override fun initData() {

        // Pull-down moves to a later stored month. It takes the first item, in stored list order,
        // whose date is after chooseMonth. If there is none, it ends the gesture without
        // reloading. If nothing is stored at all, it shows the empty state.
        refresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                isRefresh = true
                isLoadMore = false
                val lastList = SharedPreUtils.getInstance().getDataList<QHLocalBillInfo>("billInfoList")
                var hasDate = false
                var targetMonth = ""
                if (lastList != null) {
                    for (localBillInfo in lastList) {
                        if (!hasDate) {
                            // compareDate(chooseMonth, date) is true when date is later than the
                            // month on screen.
                            if (chooseMonth != localBillInfo.date && compareDate(chooseMonth, localBillInfo.date)) {
                                targetMonth = localBillInfo.date
                                hasDate = true
                            }
                        }
                    }
                    if (targetMonth.isNotEmpty()) {
                        chooseMonth = targetMonth
                        val arr = chooseMonth.split("-")
                        tv_year.text = arr[0]
                        tv_month.text = arr[1]
                        refreshLocalData()
                    } else {
                        refresh.finishRefresh()
                        refresh.finishLoadMore()
                    }
                } else {
                    tv_income.text = "0"
                    tv_expend.text = "0"
                    rv_month_bill.visibility = View.GONE
                    ll_month_no_bill.visibility = View.VISIBLE
                    refresh.finishRefresh()
                    refresh.finishLoadMore()
                }
            }

            // Left empty. The listener set just below does the load-more work.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
            }
        })
        // Load-more starts only from a pull, not when the list reaches its end.
        refresh.setEnableAutoLoadMore(false)
        refresh.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                isRefresh = false
                isLoadMore = true
                val lastList = SharedPreUtils.getInstance().getDataList<QHLocalBillInfo>("billInfoList")
                // targetMonth starts at chooseMonth and is never empty, so load-more always reloads.
                // The last earlier month in list order wins. If no earlier month exists, the same
                // month is shown again.
                var targetMonth = chooseMonth
                if (lastList != null) {
                    for (localBillInfo in lastList) {
                        // compareDate(date, chooseMonth) is true when date is earlier than the
                        // month on screen.
                        if (chooseMonth != localBillInfo.date && compareDate(localBillInfo.date, chooseMonth)) {
                            targetMonth = localBillInfo.date
                        }
                    }
                    if (targetMonth.isNotEmpty()) {
                        chooseMonth = targetMonth
                        val arr = chooseMonth.split("-")
                        tv_year.text = arr[0]
                        tv_month.text = arr[1]
                        refreshLocalData()
                    } else {
                        refresh.finishRefresh()
                        refresh.finishLoadMore()
                    }
                } else {
                    tv_income.text = "0"
                    tv_expend.text = "0"
                    rv_month_bill.visibility = View.GONE
                    ll_month_no_bill.visibility = View.VISIBLE
                    refresh.finishRefresh()
                    refresh.finishLoadMore()
                }

            }
        })

        RxUtils.doubleClick(iv_append_bill, object : RxUtils.OnEvent {
            override fun onEventClick() {
                // Adding a bill uses request code 100, like the detail screen, so onActivityResult
                // reloads on return.
                startActivityForResult(Intent(activity, AppendBillMRWWActivity::class.java), 100)
            }
        })

        RxUtils.doubleClick(ll_month_choose, object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(activity, "chooseMonth")
                val arr = chooseMonth.split("-")
                val startDate = Calendar.getInstance()
                startDate.set(1900, Calendar.JANUARY, 1)
                val endDate = Calendar.getInstance()
                endDate.set(2100, Calendar.JANUARY, 1)
                val selectedDate = Calendar.getInstance()
                // The picker opens on day 1 of chooseMonth. Calendar months are zero-based, so the
                // stored two-digit month 07 becomes index 6.
                selectedDate.set(arr[0].toInt(), arr[1].toInt() - 1, 1)
                // month picker options are filled in field by field
                val pickerOptions = PickerOptions(PickerOptions.TYPE_PICKER_TIME)
                pickerOptions.context = activity
                // A confirmed pick replaces chooseMonth with the picked date formatted as yyyy-MM,
                // then reloads without animation. A month with no stored data shows the empty
                // state.
                pickerOptions.timeSelectListener = OnTimeSelectListener { date, v ->
                    val format = SimpleDateFormat("yyyy-MM")
                    chooseMonth = format.format(date)
                    val arr = chooseMonth.split("-")
                    tv_year.text = arr[0]
                    tv_month.text = arr[1]
                    isRefresh = false
                    isLoadMore = false
                    refreshLocalData()
                }
                // only the year and month columns are shown
                pickerOptions.type = booleanArrayOf(true, true, false, false, false, false)
                pickerOptions.textContentCancel = "取消"
                pickerOptions.textContentConfirm = "确定"
                pickerOptions.textSizeContent = 20
                pickerOptions.textSizeTitle = 20
                pickerOptions.textContentTitle = "选择月份"
                pickerOptions.cancelable = false
                pickerOptions.cyclic = false
                pickerOptions.bgColorTitle = resources.getColor(R.color.white)
                pickerOptions.textColorTitle = resources.getColor(R.color.black_333)
                pickerOptions.textColorConfirm = resources.getColor(R.color.black_333)
                pickerOptions.textColorCancel = resources.getColor(R.color.black_333)
                pickerOptions.bgColorWheel = resources.getColor(R.color.white)
                // date sets where the wheels start. startDate and endDate bound what can be
                // picked.
                pickerOptions.date = selectedDate
                pickerOptions.startDate = startDate
                pickerOptions.endDate = endDate
                pickerOptions.label_year = "年"
                pickerOptions.label_month = "月"
                pickerOptions.label_day = ""
                pickerOptions.label_hours = ""
                pickerOptions.label_minutes = ""
                pickerOptions.label_seconds = ""
                pickerOptions.isCenterLabel = false
                pickerOptions.isDialog = false
                TimePickerView(pickerOptions).show()
            }
        })

    }

    /**
     * The add and detail screens both use request code 100, and the reload runs for any
     * resultCode, so even a cancelled screen reloads chooseMonth.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            100 -> {
                isRefresh = false
                isLoadMore = false
                refreshLocalData()
            }
        }
    }

    /**
     * Reloads the month on screen from storage. setListData runs for each stored item whose date
     * equals chooseMonth; it clears dataList first, so the last match wins. With no match, or
     * nothing stored, the list is hidden and both totals show 0. It always ends any running
     * refresh or load-more gesture, which the pull handlers rely on.
     */
    fun refreshLocalData() {
        var isChoose = false
        val localList = SharedPreUtils.getInstance().getDataList<QHLocalBillInfo>("billInfoList")
        if (localList != null) {
            for (localBillInfo in localList) {
                if (localBillInfo.date == chooseMonth) {
                    isChoose = true
                    val billInfoBean = localBillInfo.jzqhHomeBillBean!!
                    setListData(billInfoBean)
                }
            }
        } else {
            tv_income.text = "0"
            tv_expend.text = "0"
        }

        if (!isChoose) {
            rv_month_bill.visibility = View.GONE
            rv_month_bill.removeAllViews()
            ll_month_no_bill.visibility = View.VISIBLE
            tv_income.text = "0"
            tv_expend.text = "0"
        }

        refresh.finishRefresh()
        refresh.finishLoadMore()
    }


    /**
     * Rebuilds dataList and the header totals from one month bean, then animates the list if a
     * pull started this load.
     */
    fun setListData(data: QHHomeBillBean) {
        dataList.clear()
        rv_month_bill.removeAllViews()

        var zongshouru = data.totalIncomeAmount
        // Zero totals written as 0.0 or 0.00 are shown as 0.
        if (zongshouru == "0.0" || zongshouru == "0.00") {
            zongshouru = "0"
        }
        tv_income.text = zongshouru
        // Font size follows the length of the raw string, before the zero cleanup. Over 10
        // characters gives 16sp, 9 or 10 gives 19sp, and anything shorter gives 25sp. For example,
        // 123456.78 has 9 characters and gets 19sp.
        if (data.totalIncomeAmount.length > 10) {
            tv_income.textSize = 16f
        } else if (data.totalIncomeAmount.length > 8) {
            tv_income.textSize = 19f
        } else {
            tv_income.textSize = 25f
        }

        var zongzhichu = data.totalExpenditureAmount
        if (zongzhichu == "0.0" || zongzhichu == "0.00") {
            zongzhichu = "0"
        }
        tv_expend.text = zongzhichu
        if (data.totalExpenditureAmount.length > 10) {
            tv_expend.textSize = 16f
        } else if (data.totalExpenditureAmount.length > 8) {
            tv_expend.textSize = 19f
        } else {
            tv_expend.textSize = 25f
        }


        if (data.lastMonth.isNullOrEmpty()) {
            lastMonth = ""
        } else {
            lastMonth = data.lastMonth
        }
        if (data.nextMonth.isNullOrEmpty()) {
            nextMonth = ""
        } else {
            nextMonth = data.nextMonth
        }

        // dailyBillDetailList must be non-null. Each day becomes a header row followed by one row
        // per entry, so two days with 2 and 0 entries give 4 rows.
        val monthBills = data.dailyBillDetailList!!
        if (monthBills.isNotEmpty()) {
            for (dayBill in monthBills) {
                dataList.add(QHHomeSection(true, dayBill))
                val userAccountBooks = dayBill.userAccountBooks
                if (userAccountBooks != null && userAccountBooks.isNotEmpty()) {
                    for (userAccountBook in userAccountBooks) {
                        dataList.add(QHHomeSection(userAccountBook))
                    }
                }
            }

        }
        if (dataList.size > 0) {
            rv_month_bill.visibility = View.VISIBLE
            ll_month_no_bill.visibility = View.GONE
        } else {
            rv_month_bill.visibility = View.GONE
            ll_month_no_bill.visibility = View.VISIBLE
        }
        // dataList is the adapter's own list, so notifying is enough to redraw.
        acountMonthBillAapter!!.notifyDataSetChanged()
        rv_month_bill.measure(0, 0)
        var height = rv_month_bill.measuredHeight

        //获取屏幕高度在-底部高度
        val dm = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(dm)

        // The measured list height is replaced by the full screen height in pixels. This value
        // sets where the load-more animation starts.
        height = dm.heightPixels

        // Pull-down animation: the list slides in from 1000px above over 400ms. While it runs,
        // both gestures are disabled and the header and footer heights are 0. When it ends, both
        // gestures are enabled again and both heights return to 100.
        if (isRefresh) {
            refresh.setEnableRefresh(false)
            refresh.setEnableLoadMore(false)
            refresh.setHeaderHeight(0f)
            refresh.setFooterHeight(0f)

            val animation = TranslateAnimation(0f, 0f, -1000f, 0f)
            animation.setDuration(400)
            animation.setFillEnabled(true) //使其可以控制填充效果
            animation.setFillAfter(false) //不保持动画结束后的状态
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    refresh.setEnableRefresh(true)
                    refresh.setEnableLoadMore(true)

                    refresh.setHeaderHeight(100f)
                    refresh.setFooterHeight(100f)
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            rv_month_bill.animation = animation
            animation.startNow()
            // After the month changes, the list shows from its first row.
            rv_month_bill.scrollToPosition(0)
        }

        // Load-more animation: the list slides up from 300px short of the screen height over
        // 400ms, so on a 2340px screen it starts 2040px down. When it ends, only the enable flags
        // are restored; the header and footer heights are left as they are.
        if (isLoadMore) {
            refresh.setEnableRefresh(false)
            refresh.setEnableLoadMore(false)

            val animation = TranslateAnimation(0f, 0f, (height - 300).toFloat(), 0f)
            animation.setDuration(400)
            animation.setFillEnabled(true) //使其可以控制填充效果
            animation.setFillAfter(false) //不保持动画结束后的状态
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    refresh.setEnableLoadMore(true)
                    refresh.setEnableRefresh(true)
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            rv_month_bill.animation = animation
            animation.startNow()
            rv_month_bill.scrollToPosition(0)
        }


    }

}
