/*
 * Lets the user enter an income or expense amount on an on-screen keypad, pick a category and a
 * date, and then either append a new bill or change an existing one in the month list stored under
 * the key billInfoList. The amount exists only as text in tv_amount. appendNumber, dotInput and
 * the plus and minus keys build an expression with one operator after an optional sign, and
 * calculateNumber evaluates it to two decimals. The finish key first evaluates any pending
 * expression and then saves. Saving walks the stored data month, then day, then book, and
 * appendMonthBillDate keeps day and month income and expenditure totals in step with each book's
 * amount. initView reads the launching intent and, in edit mode, prefills the screen, while
 * initData wires the listeners; both read and write the same mutable fields below.
 */
package com.wx.calendar.lightand.ui.account

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.ScrollView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.umeng.analytics.MobclickAgent
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.bean.account.QHHomeBillBean
import com.wx.calendar.lightand.bean.account.QHLocalBillInfo
import com.wx.calendar.lightand.bean.account.QHSingleBillBean
import com.wx.calendar.lightand.ui.base.BaseWWActivity
import com.wx.calendar.lightand.util.DateUtil
import com.wx.calendar.lightand.util.RxUtils
import com.wx.calendar.lightand.util.StatusBarUtil
import com.wx.calendar.lightand.util.ToastUtils

import kotlinx.android.synthetic.main.act_append_bill_mrww.*

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 记一笔账或修改已有账单
 */
class AppendBillMRWWActivity : BaseWWActivity() {

    /**
     * Full yyyy-MM-dd text. The save path takes its first seven characters as the month key, and
     * appendMonthBillDate splits it on "-" to build the day key, so both depend on this exact
     * format.
     */
    var billDate: String? = null //账单日期
    /**
     * Id of the edited book within its day. appendMonthBillDate overwrites it with the id of each
     * book it creates, and the edit path then returns that value in the result bean.
     */
    var billId: Long = 0 //账单id
    var billDateId = 0L //日期id
    /**
     * Id of the day that holds the edited book. Together with billId it locates the book on save,
     * and appendMonthBillDate overwrites it in the same way as billId.
     */
    var dailyBillId = 0L //每日账单id
    /**
     * Selects between the append and the edit save paths in the finish handler. In edit mode it
     * also turns on the first-key replacement of the prefilled amount in every keypad handler.
     */
    var isAppend = 1 // 1为追加 2为修改
    /**
     * Written by the tab clicks and by both category listeners. appendMonthBillDate reads it to
     * decide which month and day total receives the amount, and whether the new book is named 收入
     * or 支出.
     */
    var billType = 2 //1 收入 2 支出
    /**
     * Category name written into each book. Both listeners set it to an empty string for an id
     * they do not map, and appendMonthBillDate asserts it is non-null with !!.
     */
    var billName: String? = null //账单名称
    /**
     * Id of the checked category button, or -1 when none has been picked. In append mode the tab
     * clicks use it to uncheck that button before they reset the form.
     */
    var chooseCheckedId = -1//选中的id
    /**
     * In edit mode, the first key press replaces the prefilled amount instead of extending it. The
     * dot key starts from "0" instead; + and -, and deleting, extend it, as "8+5" is 13.
     */
    var isFistEdit = true
    /**
     * Month key of the stored month that holds the edited bill. The edit save path compares it
     * with each month's date, and it stays null when the intent has no chooseMonth extra.
     */
    var chooseMonth: String? = null
    /**
     * Date of the bill when the screen opened. If it still equals billDate on save, the book is
     * updated in place; otherwise the book is removed from its old day and added again under the
     * new date.
     */
    var billOldDate: String? = null //账单修改时原日期
    /**
     * Display height in pixels, read in initView. It is used only to scroll the category list by
     * half a screen.
     */
    var screenHeight = 0

    override fun setLayoutId(): Int = 2131492893

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        val mRlTitle = findViewById<RelativeLayout>(R.id.rl_title)
        StatusBarUtil.setPaddingSmart(this, mRlTitle)
        // Watches the soft keyboard. While the bill info panel is visible, an open keyboard hides
        // the bottom container and shows the remarks cursor, and a closed keyboard restores both.
        // While the panel is hidden, neither state changes.
        AndroidBugInputBoxAndSoftKeyboard.assistActivity(
            this, true,
            object : AndroidBugInputBoxAndSoftKeyboard.OnChangeListener {
                override fun showChange(isShow: Boolean) {
                    if (ll_append_bill_info.visibility == View.VISIBLE) {
                        if (isShow) {
                            ll_bottom.visibility = View.GONE
                            et_remarks.isCursorVisible = true
                        } else {
                            ll_bottom.visibility = View.VISIBLE
                            et_remarks.isCursorVisible = false
                        }
                    }
                }
            })

        // The height is measured before the edit prefill below, because the delayed half-screen
        // scrolls posted there read screenHeight.
        val metric = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metric)
        screenHeight =  metric.heightPixels


        // The default state is the expense tab in bold with its category group shown. The info
        // panel stays hidden until a category is picked.
        view_expend.visibility = View.VISIBLE
        view_income.visibility = View.INVISIBLE

        tv_expend.typeface = Typeface.DEFAULT_BOLD
        tv_income.typeface = Typeface.DEFAULT

        mrg_expend.visibility = View.VISIBLE
        mrg_income.visibility = View.GONE

        ll_append_bill_info.visibility = View.GONE
        // The label and billDate both start as today's date in yyyy-MM-dd. In edit mode the
        // intent's date replaces them a few lines below.
        val calendar = Calendar.getInstance()
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        tv_time.text = sdf.format(calendar.time)
        billDate = sdf.format(calendar.time)

        // When an extra is absent, the screen falls back to append mode with zero ids.
        isAppend = intent.getIntExtra("isAppend", 1)
        billId = intent.getLongExtra("billId", 0)
        billDateId = intent.getLongExtra("billDateId", 0)
        // Edit mode copies name, amount, date, remarks and day id from the intent. The amount text
        // is shown exactly as passed, and isFistEdit decides how the first key press treats it.
        if (isAppend == 2) {//修改记账
            val mChooseMonth = intent.getStringExtra("chooseMonth")
            if (mChooseMonth != null) {
                chooseMonth = mChooseMonth
            }
            billName = intent.getStringExtra("billName")
            val billAmount = intent.getStringExtra("billAmount")
            tv_amount.text = billAmount
            billDate = intent.getStringExtra("billDate")
            // Kept so that the save path can tell whether the user moved the bill to another date.
            billOldDate = billDate
            tv_time.text = billDate
            val remarks = intent.getStringExtra("remarks")

            et_remarks.setText(remarks)
            val billTypeName = intent.getStringExtra("billTypeName")
            dailyBillId = intent.getLongExtra("dailyBillId", 0)
            // Only the exact name 支出 selects the expense branch. Any other value, including a
            // missing extra, takes the income branch and sets billType to 1.
            when (billTypeName) {
                "支出" -> {
                    billType = 2
                    // The income tab is hidden, so the bill type cannot be switched while editing.
                    // On save, the totals are adjusted using the stored book's own type name.
                    ll_income.visibility = View.GONE
                    view_expend.visibility = View.GONE
                    view_income.visibility = View.INVISIBLE
                    tv_expend.typeface = Typeface.DEFAULT_BOLD
                    tv_income.typeface = Typeface.DEFAULT
                    mrg_expend.visibility = View.VISIBLE
                    mrg_income.visibility = View.GONE
                    // Maps the category name to the id of its RadioButton in the expense group.
                    // Some branches also scroll the list: scrollToShow goes to the bottom, and the
                    // postDelayed branches scroll by half the screen height after 300 ms. An
                    // unknown name falls back to the same id as 餐饮.
                    val chooseId: Int = when (billName) {
                        "亲友" -> {
                            scrollToShow()
                            2131296835
                        }
                        "书籍" -> {
                            scrollToShow()
                            2131296839
                        }
                        "住房" -> {
                            2131296851
                        }
                        "交通" -> {
                            2131296824
                        }
                        "其他" -> {
                            scrollToShow()
                            2131296815
                        }
                        "办公" -> {
                            scrollToShow()
                            2131296811
                        }
                        "医疗" -> {
                            scrollToShow()
                            2131296847
                        }
                        "娱乐" -> {
                            2131296849
                        }
                        "学习" -> {
                            scrollToShow()
                            2131296845
                        }
                        "孩子" -> {
                            2131296819
                        }
                        "居家" -> {
                            2131296823
                        }
                        "宠物" -> {
                            scrollToShow()
                            2131296812
                        }
                        "快递" -> {
                            scrollToShow()
                            2131296827
                        }
                        "捐赠" -> {
                            scrollToShow()
                            2131296826
                        }
                        "数码" -> {
                            // The delayed scroll is relative. With a screen 2000 pixels high, it
                            // moves the view 1000 pixels down from wherever it sits when the
                            // runnable runs.
                            scroll.postDelayed(Runnable {
                                scroll.scrollBy(0, screenHeight/2)
                            },300)
                            2131296841
                        }
                        "日用" -> {
                            2131296836
                        }
                        "旅行" -> {
                            scroll.postDelayed(Runnable {
                                scroll.scrollBy(0, screenHeight/2)
                            },300)
                            2131296831
                        }
                        "服饰" -> {
                            2131296816
                        }
                        "水果" -> {
                            2131296838
                        }
                        "汽车" -> {
                            scrollToShow()
                            2131296833
                        }
                        "烟酒" -> {
                            scroll.postDelayed(Runnable {
                                scroll.scrollBy(0, screenHeight/2)
                            },300)
                            2131296848
                        }
                        "社交" -> {
                            scroll.postDelayed(Runnable {
                                scroll.scrollBy(0, screenHeight/2)
                            },300)
                            2131296840
                        }
                        "礼物" -> {
                            scrollToShow()
                            2131296830
                        }
                        "礼金" -> {
                            scrollToShow()
                            2131296814
                        }
                        "维修" -> {
                            scrollToShow()
                            2131296844
                        }
                        "美容" -> {
                            2131296832
                        }
                        "蔬菜" -> {
                            2131296837
                        }
                        "购物" -> {
                            2131296817
                        }
                        "运动" -> {
                            2131296846
                        }
                        "通讯" -> {
                            2131296843
                        }
                        "长辈" -> {
                            2131296850
                        }
                        "零食" -> {
                            2131296829
                        }
                        "餐饮" -> {
                            2131296813
                        }
                        else -> {
                            2131296813
                        }
                    }

                    // Each id in the table above must name a RadioButton in this layout, because
                    // the result of findViewById is used without a null check.
                    findViewById<RadioButton>(chooseId).isChecked = true
                    chooseCheckedId = chooseId
                    // The group's mCheckedId is written directly in addition to checking the
                    // button. chooseCheckedId mirrors it for the tab handlers.
                    mrg_expend.mCheckedId = chooseId

                }
                else -> {
                    billType = 1
                    ll_expend.visibility = View.GONE
                    view_expend.visibility = View.INVISIBLE
                    view_income.visibility = View.GONE
                    tv_expend.typeface = Typeface.DEFAULT
                    tv_income.typeface = Typeface.DEFAULT_BOLD
                    mrg_expend.visibility = View.GONE
                    mrg_income.visibility = View.VISIBLE
                    // Income counterpart of the expense table, with five categories. An unknown
                    // name checks the same button as 工资.
                    val chooseId: Int = when (billName) {
                        "工资" -> {
                            2131296818
                        }
                        "兼职" -> {
                            2131296822
                        }
                        "理财" -> {
                            2131296828
                        }
                        "礼金" -> {
                            2131296820
                        }
                        "其他" -> {
                            2131296821
                        }
                        else -> {
                            2131296818
                        }
                    }
                    findViewById<RadioButton>(chooseId).isChecked = true
                    chooseCheckedId = chooseId
                    mrg_income.mCheckedId = chooseId
                }
            }
            // The panel opens at once in edit mode because a category is already checked. This
            // visibility is also what the keyboard listener tests.
            ll_append_bill_info.visibility = View.VISIBLE
        }

    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        iv_back.setOnClickListener { finish() }
        // Expense tab click, which first reports an analytics event. In append mode it also
        // discards all input so far: it unchecks the chosen category, clears both groups' checked
        // ids, hides the panel, and resets name, remarks, amount and date to their defaults. In
        // edit mode only the tab styling runs.
        ll_expend.setOnClickListener {
            //进入支出
            MobclickAgent.onEvent(this, "expend")
            if (isAppend != 2) {
                billType = 2
                if (chooseCheckedId != -1) {
                    findViewById<RadioButton>(chooseCheckedId).isChecked =
                        false
                    mrg_income.mCheckedId = -1
                    mrg_expend.mCheckedId = -1

                }
                ll_append_bill_info.visibility = View.GONE
                billName = ""
                et_remarks.setText("")
                tv_amount.text = "0"
                val calendar = Calendar.getInstance()
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                tv_time.text = sdf.format(calendar.time)
                billDate = sdf.format(calendar.time)
            }
            view_expend.visibility = View.VISIBLE
            view_income.visibility = View.INVISIBLE
            tv_expend.typeface = Typeface.DEFAULT_BOLD
            tv_income.typeface = Typeface.DEFAULT
            mrg_expend.visibility = View.VISIBLE
            mrg_income.visibility = View.GONE
        }
        // Income tab click, with the same reset as the expense tab when appending. It sets
        // billType 1 and shows the income group instead.
        ll_income.setOnClickListener {
            //进入收入
            MobclickAgent.onEvent(this, "income")
            if (isAppend != 2) {
                billType = 1
                if (chooseCheckedId != -1) {
                    findViewById<RadioButton>(chooseCheckedId).isChecked =
                        false
                    mrg_income.mCheckedId = -1
                    mrg_expend.mCheckedId = -1
                }
                billName = ""
                et_remarks.setText("")
                tv_amount.text = "0"
                val calendar = Calendar.getInstance()
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                tv_time.text = sdf.format(calendar.time)
                billDate = sdf.format(calendar.time)
                ll_append_bill_info.visibility = View.GONE
            }
            view_expend.visibility = View.INVISIBLE
            view_income.visibility = View.VISIBLE
            tv_expend.typeface = Typeface.DEFAULT
            tv_income.typeface = Typeface.DEFAULT_BOLD
            mrg_expend.visibility = View.GONE
            mrg_income.visibility = View.VISIBLE
        }
        // Picking an expense category records its id and name, forces billType 2 and shows the
        // info panel. The ids map to the same names as the table in initView. Here the half-screen
        // cases use scrollTo, an absolute position: with a 2000-pixel screen the list always lands
        // at y = 1000, however often the user picks.
        mrg_expend.setOnCheckedChangeListener(object :
            MultiLineRadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: MultiLineRadioGroup, checkedId: Int) {
                MobclickAgent.onEvent(this@AppendBillMRWWActivity, "expendType")
                chooseCheckedId = checkedId
                billType = 2
                when (checkedId) {
                    2131296811 -> {
                        billName = "办公"
                        scrollToShow()
                    }
                    2131296812 -> {
                        billName = "宠物"
                        scrollToShow()
                    }
                    2131296813 -> {
                        billName = "餐饮"
                    }
                    2131296814 -> {
                        billName = "礼金"
                        scrollToShow()
                    }
                    2131296815 -> {
                        billName = "其他"
                        scrollToShow()
                    }
                    2131296816 -> {
                        billName = "服饰"
                    }
                    2131296817 -> {
                        billName = "购物"
                    }
                    2131296819 -> {
                        billName = "孩子"
                    }
                    2131296823 -> {
                        billName = "居家"
                    }
                    2131296824 -> {
                        billName = "交通"
                    }
                    2131296826 -> {
                        billName = "捐赠"
                        scrollToShow()
                    }
                    2131296827 -> {
                        billName = "快递"
                        scrollToShow()
                    }
                    2131296829 -> {
                        billName = "零食"
                    }
                    2131296830 -> {
                        billName = "礼物"
                        scrollToShow()
                    }
                    2131296831 -> {
                        billName = "旅行"
                        scroll.scrollTo(0, screenHeight/2)
                    }
                    2131296832 -> {
                        billName = "美容"
                    }
                    2131296833 -> {
                        billName = "汽车"
                        scroll.scrollTo(0, screenHeight/2)
                    }
                    2131296835 -> {
                        billName = "亲友"
                        scrollToShow()
                    }
                    2131296836 -> {
                        billName = "日用"
                    }
                    2131296837 -> {
                        billName = "蔬菜"
                    }
                    2131296838 -> {
                        billName = "水果"
                    }
                    2131296839 -> {
                        billName = "书籍"
                        scroll.scrollTo(0, screenHeight/2)
                    }
                    2131296840 -> {
                        billName = "社交"
                        scroll.scrollTo(0, screenHeight/2)
                    }
                    2131296841 -> {
                        billName = "数码"
                        scroll.scrollTo(0, screenHeight/2)
                    }
                    2131296843 -> {
                        billName = "通讯"
                    }
                    2131296844 -> {
                        billName = "维修"
                        scrollToShow()
                    }
                    2131296845 -> {
                        billName = "学习"
                        scroll.scrollTo(0, screenHeight/2)
                    }
                    2131296846 -> {
                        billName = "运动"
                    }
                    2131296847 -> {
                        billName = "医疗"
                        scroll.scrollTo(0, screenHeight/2)
                    }
                    2131296848 -> {
                        billName = "烟酒"
                        scroll.scrollTo(0, screenHeight/2)
                    }
                    2131296849 -> {
                        billName = "娱乐"
                    }
                    2131296850 -> {
                        billName = "长辈"
                    }
                    2131296851 -> {
                        billName = "住房"
                    }
                    else -> billName = ""
                }
                ll_append_bill_info.visibility = View.VISIBLE
            }
        })

        // Income counterpart of the listener above. billName is the value of the when expression,
        // which is empty for an id it does not map.
        mrg_income.setOnCheckedChangeListener(object :
            MultiLineRadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: MultiLineRadioGroup, checkedId: Int) {
                MobclickAgent.onEvent(this@AppendBillMRWWActivity, "incomeType")
                chooseCheckedId = checkedId
                billType = 1
                billName = when (checkedId) {
                    2131296818 -> {
                        "工资"
                    }
                    2131296822 -> {
                        "兼职"
                    }
                    2131296828 -> {
                        "理财"
                    }
                    2131296820 -> {
                        "礼金"
                    }
                    2131296821 -> {
                        "其他"
                    }
                    else -> ""
                }
                ll_append_bill_info.visibility = View.VISIBLE
            }
        })
        // The date label opens the picker, and showChooseTime writes the picked date back to both
        // tv_time and billDate.
        RxUtils.doubleClick(tv_time, object : RxUtils.OnEvent {
            override fun onEventClick() {
                showChooseTime()

            }
        })
        // Every digit key follows one pattern. In edit mode the first press clears the text, and
        // because appendNumber treats an empty text like "0", the digit replaces the prefilled
        // amount. Every later press, and every press in append mode, goes straight to
        // appendNumber.
        tv_0.setOnClickListener {
            if (isAppend == 2) {
                if (isFistEdit) {
                    isFistEdit = false
                    tv_amount.text = ""
                    appendNumber("0")
                } else {
                    appendNumber("0")
                }
            } else {
                appendNumber("0")
            }
        }
        tv_1.setOnClickListener {
            if (isAppend == 2) {
                if (isFistEdit) {
                    isFistEdit = false
                    tv_amount.text = ""
                    appendNumber("1")
                } else {
                    appendNumber("1")
                }
            } else {
                appendNumber("1")
            }
        }
        tv_2.setOnClickListener {
            if (isAppend == 2) {
                if (isFistEdit) {
                    isFistEdit = false
                    tv_amount.text = ""
                    appendNumber("2")
                } else {
                    appendNumber("2")
                }
            } else {
                appendNumber("2")
            }
        }
        tv_3.setOnClickListener {
            if (isAppend == 2) {
                if (isFistEdit) {
                    isFistEdit = false
                    tv_amount.text = ""
                    appendNumber("3")
                } else {
                    appendNumber("3")
                }
            } else {
                appendNumber("3")
            }
        }
        tv_4.setOnClickListener {
            if (isAppend == 2) {
                if (isFistEdit) {
                    isFistEdit = false
                    tv_amount.text = ""
                    appendNumber("4")
                } else {
                    appendNumber("4")
                }
            } else {
                appendNumber("4")
            }
        }
        tv_5.setOnClickListener {
            if (isAppend == 2) {
                if (isFistEdit) {
                    isFistEdit = false
                    tv_amount.text = ""
                    appendNumber("5")
                } else {
                    appendNumber("5")
                }
            } else {
                appendNumber("5")
            }
        }
        tv_6.setOnClickListener {
            if (isAppend == 2) {
                if (isFistEdit) {
                    isFistEdit = false
                    tv_amount.text = ""
                    appendNumber("6")
                } else {
                    appendNumber("6")
                }
            } else {
                appendNumber("6")
            }
        }
        tv_7.setOnClickListener {
            if (isAppend == 2) {
                if (isFistEdit) {
                    isFistEdit = false
                    tv_amount.text = ""
                    appendNumber("7")
                } else {
                    appendNumber("7")
                }
            } else {
                appendNumber("7")
            }
        }
        tv_8.setOnClickListener {
            if (isAppend == 2) {
                if (isFistEdit) {
                    isFistEdit = false
                    tv_amount.text = ""
                    appendNumber("8")
                } else {
                    appendNumber("8")
                }
            } else {
                appendNumber("8")
            }
        }
        tv_9.setOnClickListener {
            if (isAppend == 2) {
                if (isFistEdit) {
                    isFistEdit = false
                    tv_amount.text = ""
                    appendNumber("9")
                } else {
                    appendNumber("9")
                }
            } else {
                appendNumber("9")
            }
        }
        // On the first edit press this writes "0", so dotInput takes its "0" branch and produces
        // "0.".
        tv_dot.setOnClickListener {
            if (isAppend == 2) {
                if (isFistEdit) {
                    isFistEdit = false
                    tv_amount.text = "0"
                    dotInput()
                } else {
                    dotInput()
                }
            } else {
                dotInput()
            }
        }
        // Plus key. A trailing minus is swapped for plus, and a trailing plus leaves the text
        // alone. Otherwise, if an operator already follows the first character, the expression is
        // evaluated before the plus is added: "7-2" then plus gives "5.00+". A leading minus
        // counts as a sign, not an operator. The label then becomes "=", so the next finish press
        // evaluates instead of saving.
        tv_plus.setOnClickListener {
            isFistEdit = false
            val amount = tv_amount.text.toString()
            // The text is never empty, because the delete key stops at "0" and the keypad only
            // lengthens the text. Reading its last character therefore stays in range.
            val lastStr = amount.substring(amount.length - 1, amount.length)
            if (lastStr == "-") {
                val numberSub = amount.substring(0, amount.length - 1)
                tv_amount.text = numberSub + "+"
            } else if (lastStr != "+") {
                var firstStr: String = if (amount.isNotEmpty()) {
                    amount.substring(0, 1)
                } else {
                    ""
                }
                if (firstStr == "-") {
                    firstStr = amount.substring(1, amount.length)
                    if (firstStr.contains("-") || firstStr.contains("+")) {
                        calculateNumber()
                    }
                } else {
                    if (amount.contains("-") || amount.contains("+")) {
                        calculateNumber()
                    }
                }
                tv_amount.text = tv_amount.text.toString() + "+"
            }
            tv_finish.text = "="
        }
        // Minus key, mirroring plus. A trailing plus becomes minus, a trailing minus is kept, and
        // an earlier operator is evaluated first: "-3.00+2" then minus gives "-1.00-".
        tv_minus.setOnClickListener {
            isFistEdit = false
            val amount = tv_amount.text.toString()
            val lastStr = amount.substring(amount.length - 1, amount.length)
            if (lastStr != "-") {
                if (lastStr == "+") {
                    val numberSub = amount.substring(0, amount.length - 1)
                    tv_amount.text = numberSub + "-"
                } else {
                    var firstStr: String = if (amount.isNotEmpty()) {
                        amount.substring(0, 1)
                    } else {
                        ""
                    }
                    if (firstStr == "-") {
                        firstStr = amount.substring(1, amount.length)
                        if (firstStr.contains("-") || firstStr.contains("+")) {
                            calculateNumber()
                        }
                    } else {
                        if (amount.contains("-") || amount.contains("+")) {
                            calculateNumber()
                        }
                    }
                    tv_amount.text = tv_amount.text.toString() + "-"
                }
            }
            tv_finish.text = "="
        }
        // The finish key has two roles, chosen by its label. While it reads "=", a press only
        // evaluates the expression and restores the label. Otherwise it validates the amount and
        // saves.
        tv_finish.setOnClickListener {
            //完成
            if (tv_finish.text == "=") {
                calculateNumber()
                tv_finish.text = "完成"
            } else {
                MobclickAgent.onEvent(this@AppendBillMRWWActivity, "appendBill")
                // Zero is rejected in each spelling the keypad and calculateNumber produce. Any
                // minus left in the text, such as a negative result like "-1.00", gets the same
                // message.
                if (tv_amount.text == "0" || tv_amount.text == "0.0" || tv_amount.text == "0.00" || tv_amount.text == "0.") {
                    ToastUtils.showLong("输入金额必须大于0~")
                } else if (tv_amount.text.contains("-")) {
                    ToastUtils.showLong("输入金额必须大于0~")
                } else {
                    // The stored month list is read on each save and written back as a whole
                    // before the screen closes.
                    val localBillInfoList = SharedPreUtils.getInstance().getDataList<QHLocalBillInfo>(
                        "billInfoList"
                    )
                    // The month key is the yyyy-MM prefix of billDate, which is the form each
                    // stored month's date is compared against.
                    val billMonth = billDate!!.substring(0, 7)
                    // Append path: the bill goes into the month whose key matches, or into a new
                    // month record that is built and placed below.
                    if (isAppend == 1) {
                        var monthBill: QHHomeBillBean? = null
                        val billInfoList: MutableList<QHLocalBillInfo> =
                            if (localBillInfoList != null) {
                                localBillInfoList
                            } else {
                                mutableListOf()
                            }
                        // The loop has no break, so every month whose key matches receives the
                        // bill. monthBill only serves below to tell whether any match was found.
                        for (aboutDate in billInfoList) {
                            if (aboutDate.date == billMonth) {
                                monthBill = aboutDate.jzqhHomeBillBean
                                appendMonthBillDate(monthBill!!)
                            }
                        }
                        // The new QHHomeBillBean is filled by appendMonthBillDate before it is
                        // attached, so it starts with this bill as its single day and book.
                        if (monthBill == null) {
                            //没有这个月份的数据,需要创建这个月份的记录
                            val qhLocalBillInfo = QHLocalBillInfo()
                            qhLocalBillInfo.date = billMonth
                            val jzqhHomeBillBean = QHHomeBillBean()
                            appendMonthBillDate(jzqhHomeBillBean)
                            qhLocalBillInfo.jzqhHomeBillBean = jzqhHomeBillBean
                            // The new month is inserted before the first stored month for which
                            // compareMonth(billMonth, month) is true. If none is, it goes at the
                            // end, so the list's order depends on that comparison.
                            if (billInfoList.size > 0) {
                                //存在本地数据
                                var isHad = false
                                var index = 0
                                for (mBillInfo in billInfoList) {
                                    val mDate = mBillInfo.date
                                    if (compareMonth(billMonth, mDate)) {
                                        isHad = true
                                        break
                                    }
                                    index++
                                }
                                if (isHad) {
                                    billInfoList.add(index, qhLocalBillInfo)
                                } else {
                                    billInfoList.add(qhLocalBillInfo)
                                }

                            } else {
                                //不存在本地数据
                                billInfoList.add(qhLocalBillInfo)
                            }
                        }
                        SharedPreUtils.getInstance().setDataList("billInfoList", billInfoList)
                        finish()
                    } else {
                        // Edit path, which runs only when stored data exists. It finds the month
                        // equal to chooseMonth, then the day whose id is dailyBillId, then the
                        // book whose id is billId. chooseIgnore becomes true once that book is
                        // handled, and later matches are then skipped.
                        if (localBillInfoList != null) {
                            val billInfoList =
                                SharedPreUtils.getInstance()
                                    .getDataList<QHLocalBillInfo>("billInfoList")
                            if (billInfoList != null) {
                                var isHave = false
                                var chooseIgnore = false//是否修改忽略了
                                for (aboutDate in billInfoList) {
                                    if (chooseMonth.equals(aboutDate.date, false)) {
                                        if (!chooseIgnore) {
                                            //修改
                                            val jzqhHomeBillBean = aboutDate.jzqhHomeBillBean!!
                                            val dailyBillDetailBeans =
                                                jzqhHomeBillBean.dailyBillDetailList!!
                                            for (dailyBillDetails in dailyBillDetailBeans) {
                                                if (dailyBillDetails.id == dailyBillId) {
                                                    if (!chooseIgnore) {
                                                        val userAccountBeans =
                                                            dailyBillDetails.userAccountBooks!!
                                                        for (userAccountBooks in userAccountBeans) {
                                                            if (userAccountBooks.id == billId) {
                                                                if (!chooseIgnore) {
                                                                    // Same date: the day and month totals drop by the
                                                                    // old amount and rise by the new one, and the book
                                                                    // is updated in place. For example, day income 100,
                                                                    // month income 500, old amount 30 and new amount 45
                                                                    // give 115 and 515.
                                                                    if (billOldDate.equals(billDate, false)) {
                                                                        val amount =
                                                                            BigDecimal(tv_amount.text.toString()).toString()
                                                                        // The stored book's billTypeName, not the current
                                                                        // billType, picks which pair of totals changes.
                                                                        // appendMonthBillDate wrote that name as 收入 or 支出.
                                                                        if (userAccountBooks.billTypeName == "收入") {
                                                                            //总收入
                                                                            val dailyIncomeAmount =
                                                                                BigDecimal(
                                                                                    dailyBillDetails.incomeAmount
                                                                                )
                                                                                    .subtract(
                                                                                        BigDecimal(
                                                                                            userAccountBooks.billAmount
                                                                                        )
                                                                                    ).add(
                                                                                        BigDecimal(
                                                                                            amount
                                                                                        )
                                                                                    ).toString()
                                                                            dailyBillDetails.incomeAmount =
                                                                                dailyIncomeAmount
                                                                            val totalIncomeAmount =
                                                                                BigDecimal(
                                                                                    jzqhHomeBillBean.totalIncomeAmount
                                                                                )
                                                                                    .subtract(
                                                                                        BigDecimal(
                                                                                            userAccountBooks.billAmount
                                                                                        )
                                                                                    ).add(
                                                                                        BigDecimal(
                                                                                            amount
                                                                                        )
                                                                                    ).toString()
                                                                            jzqhHomeBillBean.totalIncomeAmount =
                                                                                totalIncomeAmount
                                                                        } else {
                                                                            val dailyExpenditureAmount =
                                                                                BigDecimal(
                                                                                    dailyBillDetails.expenditureAmount
                                                                                )
                                                                                    .subtract(
                                                                                        BigDecimal(
                                                                                            userAccountBooks.billAmount
                                                                                        )
                                                                                    ).add(
                                                                                        BigDecimal(
                                                                                            amount
                                                                                        )
                                                                                    ).toString()
                                                                            dailyBillDetails.expenditureAmount =
                                                                                dailyExpenditureAmount
                                                                            val totalExpenditureAmount =
                                                                                BigDecimal(
                                                                                    jzqhHomeBillBean.totalExpenditureAmount
                                                                                )
                                                                                    .subtract(
                                                                                        BigDecimal(
                                                                                            userAccountBooks.billAmount
                                                                                        )
                                                                                    ).add(
                                                                                        BigDecimal(
                                                                                            amount
                                                                                        )
                                                                                    ).toString()
                                                                            jzqhHomeBillBean.totalExpenditureAmount =
                                                                                totalExpenditureAmount
                                                                        }
                                                                        userAccountBooks.billAmount =
                                                                            BigDecimal(
                                                                                tv_amount.text.toString()
                                                                            ).toString()
                                                                        userAccountBooks.billDate =
                                                                            billDate!!
                                                                        userAccountBooks.billName =
                                                                            billName.toString()
                                                                        userAccountBooks.billType =
                                                                            billType
                                                                        userAccountBooks.remarks =
                                                                            et_remarks.text.toString()
                                                                    } else//跨日期修改
                                                                    {
                                                                        // Different date: the old amount leaves the day and
                                                                        // month totals, the book is removed, and a day left
                                                                        // without books is removed as well. isHave then
                                                                        // makes the code below add the bill again under its
                                                                        // new date, with the current amount, name and
                                                                        // remarks.
                                                                        if (userAccountBooks.billTypeName == "收入") {
                                                                            //总收入
                                                                            val dailyIncomeAmount =
                                                                                BigDecimal(
                                                                                    dailyBillDetails.incomeAmount
                                                                                ).subtract(
                                                                                    BigDecimal(
                                                                                        userAccountBooks.billAmount
                                                                                    )
                                                                                )
                                                                                    .toString()
                                                                            dailyBillDetails.incomeAmount =
                                                                                dailyIncomeAmount
                                                                            val totalIncomeAmount =
                                                                                BigDecimal(
                                                                                    jzqhHomeBillBean.totalIncomeAmount
                                                                                ).subtract(
                                                                                    BigDecimal(
                                                                                        userAccountBooks.billAmount
                                                                                    )
                                                                                )
                                                                                    .toString()
                                                                            jzqhHomeBillBean.totalIncomeAmount =
                                                                                totalIncomeAmount
                                                                        } else {
                                                                            val dailyExpenditureAmount =
                                                                                BigDecimal(
                                                                                    dailyBillDetails.expenditureAmount
                                                                                ).subtract(
                                                                                    BigDecimal(
                                                                                        userAccountBooks.billAmount
                                                                                    )
                                                                                )
                                                                                    .toString()
                                                                            dailyBillDetails.expenditureAmount =
                                                                                dailyExpenditureAmount
                                                                            val totalExpenditureAmount =
                                                                                BigDecimal(
                                                                                    jzqhHomeBillBean.totalExpenditureAmount
                                                                                ).subtract(
                                                                                    BigDecimal(
                                                                                        userAccountBooks.billAmount
                                                                                    )
                                                                                )
                                                                                    .toString()
                                                                            jzqhHomeBillBean.totalExpenditureAmount =
                                                                                totalExpenditureAmount
                                                                        }
                                                                        // The removal happens inside the loop over
                                                                        // userAccountBeans. The break below ends that loop,
                                                                        // so iteration does not go on over the changed list.
                                                                        userAccountBeans.remove(userAccountBooks)
                                                                        // Dropping an emptied day matters because
                                                                        // appendMonthBillDate's insertion loop reads the
                                                                        // first book of every day it passes.
                                                                        if (dailyBillDetails.userAccountBooks!!.size == 0) {
                                                                            jzqhHomeBillBean.dailyBillDetailList!!
                                                                                .remove(
                                                                                    dailyBillDetails
                                                                                )
                                                                        }
                                                                        isHave = true
                                                                    }
                                                                    chooseIgnore = true
                                                                }
                                                                break
                                                            }
                                                        }
                                                    }
                                                    // A removal may have changed the day list being
                                                    // iterated, so the day loop stops here as well.
                                                    if (isHave) {
                                                        break
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // The moved bill is added the same way as in the append path,
                                // under the month of its new date, which may differ from
                                // chooseMonth. appendMonthBillDate also replaces billId and
                                // dailyBillId with the new ids, which the result bean then
                                // carries.
                                if (isHave) {
                                    var monthBill: QHHomeBillBean? = null
                                    for (aboutDate in billInfoList) {
                                        if (aboutDate.date == billMonth) {
                                            monthBill = aboutDate.jzqhHomeBillBean
                                            appendMonthBillDate(monthBill!!)
                                        }
                                    }
                                    if (monthBill == null) {
                                        //没有这个月份的数据,需要创建这个月份的记录
                                        val qhLocalBillInfo = QHLocalBillInfo()
                                        qhLocalBillInfo.date = billMonth
                                        val jzqhHomeBillBean = QHHomeBillBean()
                                        appendMonthBillDate(jzqhHomeBillBean)
                                        qhLocalBillInfo.jzqhHomeBillBean = jzqhHomeBillBean
                                        if (billInfoList.size > 0) {
                                            //存在本地数据
                                            var isHad = false
                                            var index = 0
                                            for (mBillInfo in billInfoList) {
                                                val mDate = mBillInfo.date
                                                if (compareMonth(billMonth, mDate)) {
                                                    isHad = true
                                                    break
                                                }
                                                index++
                                            }
                                            if (isHad) {
                                                billInfoList.add(index, qhLocalBillInfo)
                                            } else {
                                                billInfoList.add(qhLocalBillInfo)
                                            }

                                        } else {
                                            //不存在本地数据
                                            billInfoList.add(qhLocalBillInfo)
                                        }
                                    }
                                }
                                // Drops the first month left without days, for example after the
                                // only bill of a month moved to another month. The break right
                                // after the removal ends the loop before the iterator advances
                                // again, so at most one month is removed per save. A month whose
                                // day list is null is skipped.
                                for (aboutDate in billInfoList) {
                                    if (aboutDate.jzqhHomeBillBean!!.dailyBillDetailList != null) {
                                        if (aboutDate.jzqhHomeBillBean!!.dailyBillDetailList!!.size <= 0) {
                                            billInfoList.remove(aboutDate)
                                            break
                                        }
                                    } else {
                                        continue
                                    }
                                }
                                SharedPreUtils.getInstance()
                                    .setDataList("billInfoList", billInfoList)
                                val qhSingleBillBean = QHSingleBillBean()
                                // The amount text must be a plain number here, since BigDecimal
                                // throws NumberFormatException on anything else. The "=" stage of
                                // the finish key evaluates a pending expression before saving can
                                // happen.
                                qhSingleBillBean.billAmount = BigDecimal(tv_amount.text.toString())
                                qhSingleBillBean.billDate = billDate
                                qhSingleBillBean.billName = billName
                                qhSingleBillBean.billType = billType
                                qhSingleBillBean.remarks = et_remarks.text.toString()
                                qhSingleBillBean.id = billId
                                qhSingleBillBean.dailyBillId = dailyBillId
                                ToastUtils.showLong("修改成功")
                                // The result goes back on the intent this activity was started
                                // with, under result code 100, and the screen closes right after.
                                intent.putExtra("singleBillBean", qhSingleBillBean)
                                setResult(100, intent)

                                finish()
                            }
                        }

                    }
                }
            }

        }
        // Delete key. It removes the last character but never leaves the text empty: "5" becomes
        // "0" and "12.3" becomes "12.". Pressing it also ends the first-edit replacement.
        rl_clear.setOnClickListener {
            isFistEdit = false
            val amount = tv_amount.text.toString()
            if (amount.length == 1 && amount == "0") {
                tv_amount.text = "0"
            } else {
                val newStr = amount.substring(0, amount.length - 1)
                if (newStr.isEmpty()) {
                    tv_amount.text = "0"
                } else {
                    tv_amount.text = newStr
                }
            }
            // The test is on the text after deletion (past a leading sign). The label goes back to
            // "完成" once no operator is left.
            if (!tv_amount.text.substring(1).contains("+") && !tv_amount.text.substring(1).contains("-")) {
                tv_finish.text = "完成"
            }
            // Text longer than 19 characters switches to the smaller size; appendNumber applies
            // the same rule after each digit.
            if (tv_amount.text.length > 19) {
                tv_amount.textSize = 15f
            } else {
                tv_amount.textSize = 18f
            }
        }
    }

    /**
     * 滚动到底
     */
    fun scrollToShow() {
        // post queues the full scroll on the view's message queue, so it runs after the caller
        // returns instead of inside the current click or init code.
        scroll.post { scroll.fullScroll(ScrollView.FOCUS_DOWN) }
    }

    /**
     * 判断 nowDate 是否早于 compareDate（按日）
     */
    fun compareDate(nowDate: String, compareDate: String): Boolean {
        // Returns true only when the first parsed value is strictly before the second, so equal
        // inputs give false. Both strings go through one SimpleDateFormat, whose parse throws
        // ParseException on text it cannot read. appendMonthBillDate uses this result to choose
        // where a new day is inserted.
        val sdf = SimpleDateFormat("yyyy-mm-dd")
        val d1 = sdf.parse(nowDate)
        val d2 = sdf.parse(compareDate)
        return d1.before(d2)
    }

    /**
     * 判断 nowDate 是否早于 compareDate（按月）
     */
    fun compareMonth(nowDate: String, compareDate: String): Boolean {
        // Same strict before-test as compareDate, with a shorter pattern. The save path uses it to
        // pick the insertion index of a new month record.
        val sdf = SimpleDateFormat("yyyy-mm")
        val d1 = sdf.parse(nowDate)
        val d2 = sdf.parse(compareDate)
        return d1.before(d2)
    }

    /**
     * 追加总账单日期账单
     */
    fun appendMonthBillDate(monthBill: QHHomeBillBean) {


        // Totals are strings added through BigDecimal, so each sum is exact: "12.50" plus "7.5"
        // stores "20.00". The amount is read from tv_amount at each use, so the text must be a
        // plain number whenever this runs.
        if (billType == 1) {
            monthBill.totalIncomeAmount = BigDecimal(
                monthBill.totalIncomeAmount
            ).add(
                BigDecimal(
                    tv_amount.text.toString()
                )
            ).toString()
        } else {

            monthBill.totalExpenditureAmount = BigDecimal(
                monthBill.totalExpenditureAmount
            ).add(
                BigDecimal(
                    tv_amount.text.toString()
                )
            ).toString()
        }


        // The local billDate shadows the field. It is the day key MM月dd日, built from the second
        // and third dash-separated parts with their zero padding kept, while this.billDate stays
        // the full yyyy-MM-dd used for parsing and for the book.
        val dateParts = billDate?.split("-")
        val billDate = dateParts!![1]+"月"+dateParts[2] +"日"
        // A null result from DateUtil.strToDate fails at the !! before any day or book is touched,
        // although the month total above has already changed.
        val date = DateUtil.strToDate(this.billDate, "yyyy-MM-dd")!!

        val week = toWeek(date)
        // A month with no day list gets a new one. It is assigned back to monthBill at the end of
        // whichever branch adds the bill.
        var dailyBillDetail = monthBill.dailyBillDetailList
        if (monthBill.dailyBillDetailList == null) {
            dailyBillDetail = mutableListOf()
        }
        var isHadDay = false

        // Days are matched by the MM月dd日 key. A match adds the amount to that day's total for
        // billType and appends a new book to the day's list.
        for (dailyBillDetails in dailyBillDetail!!) {
            if (billDate == dailyBillDetails.billDate) {
                isHadDay = true
                if (billType == 1) {
                    dailyBillDetails.incomeAmount = BigDecimal(dailyBillDetails.incomeAmount)
                        .add(BigDecimal(tv_amount.text.toString())).toString()
                } else {
                    dailyBillDetails.expenditureAmount =
                        BigDecimal(dailyBillDetails.expenditureAmount)
                            .add(BigDecimal(tv_amount.text.toString())).toString()
                }

                val userAccountBooks =
                    if (dailyBillDetails.userAccountBooks == null) {
                        mutableListOf()
                    } else {
                        dailyBillDetails.userAccountBooks
                    }
                val userAccountBook = QHHomeBillBean.DailyBillDetail.UserAccountBook()
                userAccountBook.remarks = et_remarks.text.toString()
                userAccountBook.billType = billType
                userAccountBook.billName = billName!!
                // Book ids are the highest id in the day's list plus one, so they stay unique after
                // a delete. They are unique only within one day, which is why edits locate a book
                // by dailyBillId and billId together.
                userAccountBook.id = (userAccountBooks!!.maxOfOrNull { it.id } ?: 0L) + 1
                // The book records its day's id, so an edit can later find the day through
                // dailyBillId before searching the day's books for billId.
                userAccountBook.dailyBillId = dailyBillDetails.id
                // Writing these two fields is how the edit path learns the ids of a moved bill for
                // its result bean.
                billId = userAccountBook.id
                dailyBillId = userAccountBook.dailyBillId
                if (billType == 1) {
                    userAccountBook.billTypeName = "收入"
                } else {
                    userAccountBook.billTypeName = "支出"
                }

                // Each book stores the full date, while its day stores only the MM月dd日 key and the
                // weekday name.
                userAccountBook.billDate = this.billDate!!
                userAccountBook.billAmount = tv_amount.text.toString()
                userAccountBooks.add(userAccountBook)
                dailyBillDetails.userAccountBooks = userAccountBooks
                monthBill.dailyBillDetailList = dailyBillDetail
            }
        }

        // No day has this key, so a new day is built. It starts from the bean's default totals
        // plus the amount and gets its weekday name from toWeek.
        if (!isHadDay) {
            val dailyBillDetails = QHHomeBillBean.DailyBillDetail()
            if (billType == 1) {
                dailyBillDetails.incomeAmount =
                    BigDecimal(dailyBillDetails.incomeAmount).add(BigDecimal(tv_amount.text.toString())).toString()
            } else {
                dailyBillDetails.expenditureAmount =
                    BigDecimal(dailyBillDetails.expenditureAmount).add(BigDecimal(tv_amount.text.toString())).toString()
            }
            dailyBillDetails.billDate = billDate
            dailyBillDetails.weekFlag = week
            // Day ids are likewise the highest day id plus one within the month.
            dailyBillDetails.id = (dailyBillDetail.maxOfOrNull { it.id } ?: 0L) + 1
            val userAccountBooks =
                if (dailyBillDetails
                        .userAccountBooks == null
                ) mutableListOf() else dailyBillDetails.userAccountBooks
            val userAccountBook = QHHomeBillBean.DailyBillDetail.UserAccountBook()
            userAccountBook.remarks = et_remarks.text.toString()
            userAccountBook.billType = billType
            userAccountBook.billName = billName!!
            if (billType == 1) {
                userAccountBook.billTypeName = "收入"
            } else {
                userAccountBook.billTypeName = "支出"
            }
            userAccountBook.billDate = this.billDate!!
            // For an empty book list this gives id 1.
            userAccountBook.id = (userAccountBooks!!.size + 1).toLong()
            userAccountBook.dailyBillId = dailyBillDetails.id
            billId = userAccountBook.id
            dailyBillId = userAccountBook.dailyBillId
            userAccountBook.billAmount = tv_amount.text.toString()
            userAccountBooks.add(userAccountBook)
            dailyBillDetails.userAccountBooks = userAccountBooks

            // The new day is inserted at index, which counts the leading days for which
            // compareDate(this.billDate, that day's first book date) is true. If the test holds
            // for every day, the new day goes last.
            if (dailyBillDetail.size > 0) {
                var isHave = false
                var index = 0
                for (existingDay in dailyBillDetail) {
                    val userAccountBooksList =
                        existingDay.userAccountBooks!!
                    val existingDate = userAccountBooksList[0].billDate
                    val compare = compareDate(this@AppendBillMRWWActivity.billDate!!, existingDate)
                    if (compare) {
                        index++
                    } else {
                        isHave = true
                        break
                    }
                }
                if (isHave) {
                    dailyBillDetail.add(index, dailyBillDetails)
                }else{
                    dailyBillDetail.add(index, dailyBillDetails)
                }
            } else {
                dailyBillDetail.add(dailyBillDetails)
            }
            monthBill.dailyBillDetailList = dailyBillDetail

        }
    }

    /**
     * Opens a wheel picker that starts at the current date. Confirming writes the chosen date as
     * yyyy-MM-dd to both the label and billDate and reports an analytics event; the listener is
     * not called otherwise, so the fields keep their values.
     */
    private fun showChooseTime() {
        val nowDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        startDate.set(1900, Calendar.JANUARY, 1)
        val endDate = Calendar.getInstance()
        endDate.set(2100, Calendar.JANUARY, 1)
        //时间选择器
        val mPvTime = TimePickerBuilder(this, OnTimeSelectListener { date, v ->
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            tv_time.text = sdf.format(date)
            billDate = sdf.format(date)
            MobclickAgent.onEvent(this, "appendBillDate")

        }).apply {
            // Only the year, month and day wheels are shown; the hour, minute and second wheels
            // are turned off.
            setType(booleanArrayOf(true, true, true, false, false, false))
            setCancelText("取消")
            setSubmitText("确定")
            setContentTextSize(20)
            setTitleSize(20)
            setSubmitColor(resources.getColor(2131099697))
            setCancelColor(resources.getColor(2131099697))
            setTitleBgColor(resources.getColor(2131099750))
            setBgColor(resources.getColor(2131099750))
            setDate(nowDate)
            setRangDate(startDate, endDate)
            setLabel("年", "月", "日", "", "", "")
            isCyclic(false)
            setOutSideCancelable(false)
            isCenterLabel(false)
            setTitleText("选择日期")
            isDialog(false)
            setTitleColor(resources.getColor(2131099697))
        }.build()
        mPvTime.show()
    }

    /**
     * Calendar.DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so subtracting one indexes the
     * array from 星期日. A Wednesday (4) gives index 3, which is 星期三.
     */
    fun toWeek(date: Date): String {
        val weekArr = arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")
        val calendar = Calendar.getInstance()
        calendar.time = date

        var w: Int = calendar.get(Calendar.DAY_OF_WEEK) - 1
        if (w < 0)
            w = 0
        return weekArr[w]

    }


    /**
     * 输入金额
     */
    @SuppressLint("SetTextI18n")
    fun appendNumber(number: String) {
        // Adds the digit to the operand being typed: the part after the operator if there is one,
        // otherwise the whole text. An operand with a dot takes at most two decimals, and one
        // without a dot at most eight characters. A non-zero digit replaces an operand that is a
        // lone 0, and a further 0 is ignored. Input past a limit is dropped and the text stays as
        // it was.
        var amountStr = tv_amount.text.toString()
        // "0" counts as empty, so the first digit replaces it instead of giving "05".
        if (amountStr == "0") amountStr = ""
        val firstStr: String = if (amountStr.isNotEmpty()) {
            amountStr.substring(0, 1)
        } else {
            ""
        }
        lateinit var calculateFlag: String
        // With a leading minus, the sign is set aside, the same rules run on the rest, and the
        // sign is put back in front: "-3.00+4" with "5" gives "-3.00+45".
        if (firstStr == "-") {//如果已经是负数的情况
            val numberSub = amountStr.substring(1, amountStr.length)
            if (numberSub.contains("+")) {
                val newStr = numberSub.split("+")
                if (newStr[1].contains(".")) {
                    val dotStr = newStr[1].split(".")
                    if (dotStr[1].length < 2) {
                        tv_amount.text = "-"+numberSub+number
                    }
                } else {
                    if (newStr[1].isNotEmpty()) {
                        val firstNewStr = newStr[1].substring(0, 1)
                        // The operand after the operator has no dot and starts with 0, so it is a
                        // lone 0. A non-zero digit replaces it: "-3+0" with "7" gives "-3+7", and
                        // "0" leaves the text unchanged.
                        if (firstNewStr == "0") {
                            if (number != "0") {
                                if (newStr[1].length < 8) {
                                    val newNumber =
                                        numberSub.substring(0, numberSub.length - 1)
                                    tv_amount.text = "-"+newNumber+number
                                }

                            }
                        } else {
                            if (newStr[1].length < 8) {
                                tv_amount.text = "-"+numberSub+number
                            }
                        }
                    } else {
                        if (newStr[1].length < 8) {
                            tv_amount.text = "-"+numberSub+number
                        }
                    }
                }
            } else if (numberSub.contains("-")) {
                val newStr = numberSub.split("-")
                if (newStr[1].contains(".")) {
                    val dotStr = newStr[1].split(".")
                    if (dotStr[1].length < 2) {
                        tv_amount.text = "-"+numberSub+number
                    }
                } else {
                    if (newStr[1].isNotEmpty()) {

                        val firstNewStr = newStr[1].substring(0, 1)
                        if (firstNewStr == "0") {
                            if (number != "0") {
                                if (newStr[1].length < 8) {
                                    val newNumber =
                                        numberSub.substring(0, numberSub.length - 1)
                                    tv_amount.text = "-"+newNumber+number
                                }

                            }
                        } else {
                            if (newStr[1].length < 8) {
                                tv_amount.text = "-"+numberSub+number
                            }
                        }
                    } else {
                        if (newStr[1].length < 8) {
                            tv_amount.text = "-"+numberSub+number
                        }
                    }
                }
            } else {
                if (numberSub.contains(".")) {
                    val dotAfterStr = numberSub.split(".")
                    // dotAfterStr[1] holds the decimals typed so far, and fewer than two means one
                    // more fits. "-3.5" takes another digit, while "-3.50" does not.
                    if (dotAfterStr[1].length < 2) {
                        tv_amount.text = "-"+numberSub+number
                    }
                } else {
                    // The limit counts characters before the digit is added, so the integer part
                    // tops out at eight digits: "-1234567" takes one more, "-12345678" none.
                    if (numberSub.length < 8) {
                        tv_amount.text = "-"+numberSub+number
                    }
                }
            }
        } else {
            //正数的情况
            if (amountStr.contains(".")) {
                //存在小数点
                if (amountStr.contains("+")) {
                    //存在加号
                    calculateFlag = "+"
                    // With a dot somewhere and a plus, the rules apply to the part after the plus.
                    // If only the first operand has the dot, the second follows the integer rules:
                    // "1.5+" with "3" gives "1.5+3".
                    val newNumber = amountStr.split(calculateFlag)
                    if (newNumber[1].contains(".")) {
                        val dotStr = newNumber[1].split(".")
                        if (dotStr[1].length < 2) {
                            tv_amount.text = amountStr + number
                        }
                    } else {
                        if (newNumber[1].isNotEmpty()) {
                            val firstNewStr = newNumber[1].substring(0, 1)
                            if (firstNewStr == "0") {
                                if (number != "0") {
                                    if (newNumber[1].length < 8) {
                                        val newAmountStr =
                                            amountStr.substring(0, amountStr.length - 1)
                                        tv_amount.text = newAmountStr + number
                                    }

                                }
                            } else {
                                if (newNumber[1].length < 8) {
                                    tv_amount.text = amountStr + number
                                }
                            }
                        } else {
                            if (newNumber[1].length < 8) {
                                tv_amount.text = amountStr + number
                            }
                        }
                    }
                } else if (amountStr.contains("-")) {
                    //存在减号
                    calculateFlag = "-"
                    // Same operand rules for a subtraction: "8.25-1.5" takes one more decimal
                    // digit, and "8.25-1.55" takes none.
                    val newNumber = amountStr.split(calculateFlag)
                    if (newNumber[1].contains(".")) {
                        val dotStr = newNumber[1].split(".")
                        if (dotStr[1].length < 2) {
                            tv_amount.text = amountStr + number
                        }
                    } else {
                        if (newNumber[1].isNotEmpty()) {
                            val firstNewStr = newNumber[1].substring(0, 1)
                            if (firstNewStr == "0") {
                                if (number != "0") {
                                    if (newNumber[1].length < 8) {
                                        val newAmountStr =
                                            amountStr.substring(0, amountStr.length - 1)
                                        tv_amount.text = newAmountStr + number
                                    }

                                }
                            } else {
                                if (newNumber[1].length < 8) {
                                    tv_amount.text = amountStr + number
                                }
                            }
                        } else {
                            if (newNumber[1].length < 8) {
                                tv_amount.text = amountStr + number
                            }
                        }
                    }
                } else {
                    // No operator: only the decimal count limits input. "12.3" takes a digit to
                    // become "12.34", and "12.34" takes none.
                    val newNumber = amountStr.split(".")
                    if (newNumber[1].length < 2) {
                        tv_amount.text = amountStr + number
                    }
                }
            } else {
                //不存在小数点的情况
                if (amountStr.contains("+")) {
                    //存在加号
                    calculateFlag = "+"
                    // Integer operands after a plus: "20+" with "0" gives "20+0", and a further
                    // "0" is ignored because the operand is a lone 0.
                    val newNumber = amountStr.split(calculateFlag)
                    if (newNumber[1].isNotEmpty()) {
                        val firstNewStr = newNumber[1].substring(0, 1)
                        if (firstNewStr == "0") {
                            if (number != "0") {
                                if (newNumber[1].length < 8) {
                                    val newAmount = amountStr.substring(0, amountStr.length - 1)
                                    tv_amount.text = newAmount + number
                                }
                            }
                        } else {
                            if (newNumber[1].length < 8) {
                                tv_amount.text = amountStr + number
                            }
                        }
                    } else {
                        if (newNumber[1].length < 8) {
                            tv_amount.text = amountStr + number
                        }
                    }
                } else if (amountStr.contains("-")) {
                    //存在减号
                    calculateFlag = "-"
                    val newNumber = amountStr.split(calculateFlag)
                    if (newNumber[1].isNotEmpty()) {
                        val firstNewStr = newNumber[1].substring(0, 1)
                        if (firstNewStr == "0") {
                            if (number != "0") {
                                if (newNumber[1].length < 8) {
                                    val newAmount = amountStr.substring(0, amountStr.length - 1)
                                    tv_amount.text = newAmount + number
                                }
                            }
                        } else {
                            if (newNumber[1].length < 8) {
                                tv_amount.text = amountStr + number
                            }
                        }
                    } else {
                        if (newNumber[1].length < 8) {
                            tv_amount.text = amountStr + number
                        }
                    }
                } else {
                    // A plain integer stops at eight digits: "1234567" becomes "12345678", and
                    // further digits are ignored.
                    if (amountStr.length < 8) {
                        tv_amount.text = amountStr + number
                    }
                }
            }
        }
        if (tv_amount.text.length > 19) {
            tv_amount.textSize = 15f
        } else {
            tv_amount.textSize = 18f
        }
    }


    /**
     * 计算结果
     */
    @SuppressLint("SetTextI18n")
    fun calculateNumber() {
        // Evaluates the text by splitting it on its operator. A leading minus becomes the sign of
        // the first operand rather than the operator, and an empty side counts as zero, so "5+"
        // gives "5.00" and "-3.00-" gives "-3.00". Callers run it only when an operator follows
        // the optional sign.
        val numberStr = tv_amount.text.toString()
        val numberFirstStr: String = if (numberStr.isNotEmpty()) {
            numberStr.substring(0, 1)
        } else {
            ""
        }
        var calculateFlag = ""
        lateinit var splitStr: List<String>
        var calculateResult: Double = 0.0
        // With a sign, "-3.00-2" splits its rest "3.00-2" into "3.00" and "2", and the result is
        // -3.00 minus 2, which is -5.00.
        if (numberFirstStr == "-") {
            val numberSub = numberStr.substring(1, numberStr.length)
            if (numberSub.contains("+")) {
                calculateFlag = "+"
                splitStr = numberSub.split(calculateFlag)
                val firstNumber = if (splitStr[0] == "") BigDecimal("-0.0") else BigDecimal("-" + splitStr[0])
                val secondNumber = if (splitStr[1] == "")BigDecimal("0.0") else BigDecimal(splitStr[1])
                calculateResult = firstNumber.add(secondNumber).toDouble()

            }
            // These are separate if tests, and only one matches because the keypad handlers allow
            // a single operator after the sign.
            if (numberSub.contains("-")) {
                calculateFlag = "-"
                splitStr = numberSub.split(calculateFlag)
                val firstNumber = if (splitStr[0] == "") BigDecimal("-0.0") else BigDecimal("-" + splitStr[0])
                val secondNumber = if (splitStr[1] == "") BigDecimal(0.0) else BigDecimal(splitStr[1])
                calculateResult = firstNumber.subtract(secondNumber).toDouble()
            }
        } else {
            if (numberStr.contains("+")) {
                calculateFlag = "+"
                splitStr = numberStr.split(calculateFlag)
                val firstNumber = if (splitStr[0] == "") BigDecimal("0.0") else BigDecimal(splitStr[0])
                val secondNumber = if (splitStr[1] == "")BigDecimal("0.0") else BigDecimal(splitStr[1])
                calculateResult = firstNumber.add(secondNumber).toDouble()

            }
            if (numberStr.contains("-")) {
                calculateFlag = "-"
                splitStr = numberStr.split(calculateFlag)
                val firstNumber = if (splitStr[0] == "") BigDecimal("0.0") else BigDecimal(splitStr[0])
                val secondNumber = if (splitStr[1] == "") BigDecimal(0.0) else BigDecimal(splitStr[1])
                calculateResult = firstNumber.subtract(secondNumber).toDouble()
            }
        }
        // The exact BigDecimal result passes through a Double and back, and setScale(2, HALF_UP)
        // then fixes two decimals. So 0.1+0.2 shows "0.30" and 7-2 shows "5.00", and the saved
        // amount always has two decimals after an evaluation.
        val bd = BigDecimal(calculateResult)
        val result = bd.setScale(2, RoundingMode.HALF_UP)
        tv_amount.text = result.toString()
    }

    /**
     * 点的输入
     */
    @SuppressLint("SetTextI18n")
    fun dotInput() {
        // Adds a decimal point to the operand being typed, at most one per operand. An operand
        // with nothing typed yet gets "0." instead. Unlike appendNumber, it does not adjust the
        // text size.
        val amount = tv_amount.text.toString()
        // "0" becomes "0." rather than ".", which keeps the text parseable by BigDecimal.
        if (amount == "0") {
            tv_amount.text = "0."
        } else {
            lateinit var calculateFlag: String
            lateinit var splitNumber: List<String>
            // No dot yet anywhere. With an operator, the last split part is the operand: "3+"
            // gives "3+0." and "3+4" gives "3+4.". Without an operator the dot goes on the end, so
            // "12" gives "12.".
            if (!amount.contains(".")) {
                if (amount.contains("+")) {
                    //存在加号
                    calculateFlag = "+"
                    splitNumber = amount.split(calculateFlag)
                    if (!splitNumber[splitNumber.size - 1].contains(".")) {
                        if (splitNumber[splitNumber.size - 1] == "") {
                            tv_amount.text = amount + "0."
                        } else {
                            tv_amount.text = "$amount."
                        }
                    }
                } else if (amount.contains("-")) {
                    //存在减号
                    calculateFlag = "-"
                    // A leading minus also reaches this branch: "-3" splits into "" and "3" and
                    // becomes "-3.".
                    splitNumber = amount.split(calculateFlag)
                    if (!splitNumber[splitNumber.size - 1].contains(".")) {
                        if (splitNumber[splitNumber.size - 1] == "") {
                            tv_amount.text = amount + "0."
                        } else {
                            tv_amount.text = "$amount."
                        }
                    }
                } else {
                    tv_amount.text = "$amount."
                }
            } else {
                // A dot already exists, so only a trailing operand without its own dot can take
                // one. "1.5+2" gives "1.5+2.", while "1.5" alone and "-3.00" stay unchanged,
                // because their last part already holds a dot.
                if (amount.contains("+")) {
                    calculateFlag = "+"
                    //存在加号
                    splitNumber = amount.split(calculateFlag)
                    if (!splitNumber[splitNumber.size - 1].contains(".")) {
                        if (splitNumber[splitNumber.size - 1] == "") {
                            tv_amount.text = amount + "0."
                        } else {
                            tv_amount.text = "$amount."
                        }
                    }
                } else if (amount.contains("-")) {
                    calculateFlag = "-"
                    //存在减号
                    splitNumber = amount.split(calculateFlag)
                    if (!splitNumber[splitNumber.size - 1].contains(".")) {
                        if (splitNumber[splitNumber.size - 1] == "") {
                            tv_amount.text = amount + "0."
                        } else {
                            tv_amount.text = "$amount."
                        }
                    }
                }
            }
        }
    }
}
