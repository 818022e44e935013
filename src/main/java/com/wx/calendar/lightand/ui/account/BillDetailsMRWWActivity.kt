/*
 * Shows one bookkeeping entry passed in through Intent extras, opens AppendBillMRWWActivity to
 * edit it, and deletes it from the locally stored bill list. initView copies the extras into the
 * mutable fields and calls refreshData, which fills the text views and picks an icon and header
 * colour through setColor. The edit button forwards the same fields. When the editor returns a
 * QHSingleBillBean under request code 100, onActivityResult overwrites the fields and redraws.
 * Deleting walks the SharedPreUtils list "billInfoList" by month, day id and bill id, subtracts
 * the amount from that day's and the month's totals, removes the entry and writes the whole list
 * back.
 */
package com.wx.calendar.lightand.ui.account

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.umeng.analytics.MobclickAgent
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.bean.account.QHLocalBillInfo
import com.wx.calendar.lightand.bean.account.QHSingleBillBean
import com.wx.calendar.lightand.ui.base.BaseWWActivity
import com.wx.calendar.lightand.util.RxUtils
import com.wx.calendar.lightand.util.ToastUtils

import java.math.BigDecimal

/**
 * 记账详情
 */
class BillDetailsMRWWActivity : BaseWWActivity() {

    /**
     * billId finds the entry inside a day's userAccountBooks and dailyBillId finds the day inside
     * dailyBillDetailList; both stay 0 until initView or onActivityResult sets them.
     */
    var billId = 0L
    var dailyBillId = 0L
    var billTypeName = ""
    var billName: String? = null
    /**
     * Kept as text, but the delete path parses it with BigDecimal, so it must hold a plain decimal
     * number or the delete throws.
     */
    var billAmount = ""
    var billDate: String? = null
    var remarks: String? = null
    /**
     * Compared with QHLocalBillInfo.date to find the month that holds this entry.
     */
    var chooseMonth = ""

    override fun setLayoutId(): Int {
        return 2131492898
    }

    override fun initView(mSavedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this@BillDetailsMRWWActivity, "billDetails")
        billId = intent.getLongExtra("billId", 0)
        // billTypeName and billAmount are asserted non-null, so the caller must supply both extras
        // or this throws; the other string extras may be null.
        billTypeName = intent.getStringExtra("billTypeName")!!
        billName = intent.getStringExtra("billName")
        billAmount = intent.getStringExtra("billAmount")!!
        billDate = intent.getStringExtra("billDate")
        remarks = intent.getStringExtra("remarks")
        dailyBillId = intent.getLongExtra("dailyBillId", 0)
        // apply only runs for a non-null extra, so a missing month leaves chooseMonth at its
        // initial value.
        intent.getStringExtra("chooseMonth")?.apply {
            chooseMonth = this
        }
        // refreshData reads the fields set above, so it has to run after them.
        refreshData()
    }

    override fun initData() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_editor), object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@BillDetailsMRWWActivity, "editBill")
                val intent = Intent(
                    this@BillDetailsMRWWActivity,
                    AppendBillMRWWActivity::class.java
                )
                // The editor gets every current field so it can open with the form already filled
                // in.
                intent.putExtra("isAppend", 2)
                intent.putExtra("billId", billId)
                intent.putExtra("dailyBillId", dailyBillId)
                intent.putExtra("billTypeName", billTypeName)
                intent.putExtra("billName", billName)
                intent.putExtra("billAmount", billAmount)
                intent.putExtra("billDate", billDate)
                intent.putExtra("remarks", remarks)
                intent.putExtra("chooseMonth", chooseMonth)
                // An edit that moves the bill to another date gives it new ids; onActivityResult
                // takes them (and the month) back, so later deletes find it.
                startActivityForResult(intent, 100)
            }
        })
        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_delete), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // Nothing is removed until the user confirms in DeleteBillMRDialog, whose delete
                // button calls delete() below.
                DeleteBillMRDialog(this@BillDetailsMRWWActivity).apply {
                    setOnDeleteClickListence(object : DeleteBillMRDialog.OnDeleteClickListence {
                        override fun delete() {
                            MobclickAgent.onEvent(this@BillDetailsMRWWActivity, "deleteBill")
                            // Guards every loop so that at most one entry is removed, even if
                            // several months or days share the same ids; once it is set, the
                            // remaining iterations do nothing.
                            var isHadDelete = false
                            // The list is loaded, changed in place and then written back whole; if
                            // the stored list is null the apply block is skipped, so there is no
                            // toast and the screen stays open.
                            SharedPreUtils.getInstance().getDataList<QHLocalBillInfo>("billInfoList")
                                ?.apply {
                                    this.forEach { qhLocalBillInfo ->
                                        if (chooseMonth == qhLocalBillInfo.date && !isHadDelete) {
                                            qhLocalBillInfo.jzqhHomeBillBean!!.apply {
                                                val dailyBillDetails = dailyBillDetailList!!
                                                for (qhDailyBillDetailBean in dailyBillDetails) {
                                                    if (qhDailyBillDetailBean.id == dailyBillId && !isHadDelete) {
                                                        val userAccountBooks = qhDailyBillDetailBean.userAccountBooks!!
                                                        for (userAccountBook in userAccountBooks) {
                                                            if (userAccountBook.id == billId && !isHadDelete) {
                                                                // Entries typed 收入 are taken off incomeAmount and
                                                                // all others off expenditureAmount. For example, a
                                                                // day incomeAmount of "100.50" with billAmount
                                                                // "20.25" becomes "80.25". The total fields belong
                                                                // to the enclosing jzqhHomeBillBean and are reduced
                                                                // the same way.
                                                                if (billTypeName == "收入") {
                                                                    qhDailyBillDetailBean.incomeAmount =
                                                                        BigDecimal(qhDailyBillDetailBean.incomeAmount)
                                                                            .subtract(BigDecimal(billAmount))
                                                                            .toString()
                                                                    totalIncomeAmount =
                                                                        BigDecimal(totalIncomeAmount)
                                                                            .subtract(BigDecimal(billAmount))
                                                                            .toString()
                                                                } else {
                                                                    qhDailyBillDetailBean.expenditureAmount =
                                                                        BigDecimal(qhDailyBillDetailBean.expenditureAmount)
                                                                            .subtract(BigDecimal(billAmount))
                                                                            .toString()
                                                                    totalExpenditureAmount =
                                                                        BigDecimal(
                                                                            totalExpenditureAmount
                                                                        )
                                                                            .subtract(
                                                                                BigDecimal(
                                                                                    billAmount
                                                                                )
                                                                            )
                                                                            .toString()
                                                                }
                                                                // The loop breaks straight after the removal so it
                                                                // never advances over the changed list, which could
                                                                // throw ConcurrentModificationException.
                                                                userAccountBooks.remove(userAccountBook)
                                                                isHadDelete = true
                                                                break
                                                            }
                                                        }
                                                        // a day without any bill left is dropped as well
                                                        if (userAccountBooks.size == 0) {
                                                            // The day is removed and the loop left at once, for
                                                            // the same reason as the entry removal above.
                                                            dailyBillDetails.remove(qhDailyBillDetailBean)
                                                            break
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Runs whether or not a matching entry was found, then the
                                    // toast is shown and the screen closes.
                                    SharedPreUtils.getInstance().setDataList("billInfoList", this)
                                    ToastUtils.showLong("删除成功")
                                    finish()
                                }
                        }
                    })
                }.show()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The edited bill arrives as the serializable extra "singleBillBean" and replaces every
        // field shown here.
        if (requestCode == 100 && data != null) {
            val qhSingleBillBean = data.getSerializableExtra("singleBillBean") as QHSingleBillBean
            // A billType of 1 maps to 收入, and null or any other value maps to 支出. These are the
            // two names that the delete path and setColor compare against.
            if (qhSingleBillBean.billType != null && qhSingleBillBean.billType == 1) {
                billTypeName = "收入"
            } else {
                billTypeName = "支出"
            }
            billId = qhSingleBillBean.id
            dailyBillId = qhSingleBillBean.dailyBillId
            // The first seven characters of billDate; they must match the format of
            // QHLocalBillInfo.date, or a later delete will not find the moved entry.
            chooseMonth = qhSingleBillBean.billDate!!.substring(0, 7)
            billName = qhSingleBillBean.billName
            billAmount = qhSingleBillBean.billAmount.toString()
            billDate = qhSingleBillBean.billDate
            remarks = qhSingleBillBean.remarks
            refreshData()
        }
    }

    /**
     * Redraws every detail view from the current fields. billName is asserted non-null here, so
     * the icon lookup needs a name.
     */
    fun refreshData() {
        findViewById<TextView>(R.id.tv_type_name).text = billTypeName
        findViewById<TextView>(R.id.tv_bill_name).text = billName
        findViewById<TextView>(R.id.tv_amount).text = billAmount
        findViewById<TextView>(R.id.tv_time).text = billDate
        findViewById<TextView>(R.id.tv_remarks).text = remarks
        setColor(billName!!, billTypeName)
    }


    /**
     * Maps the category name to an icon drawable and a header colour resource, starting from a
     * default pair. Only 礼金 and 其他 also look at the type name. With 支出, 礼金 gets a pair of its own,
     * while 其他 keeps the default icon and changes only the colour. Names not listed keep the
     * default icon with a different colour.
     */
    fun setColor(billName: String, billTypeName: String) {
        var drawable = 2131558496
        var color = 2131099733
        when (billName) {
            "餐饮" -> {
                drawable = 2131558490
                color = 2131099735
            }
            "交通" -> {
                drawable = 2131558518
                color = 2131099700
            }
            "通讯" -> {
                drawable = 2131558568
                color = 2131099729
            }
            "居家" -> {
                drawable = 2131558516
                color = 2131099724
            }
            "宠物" -> {
                drawable = 2131558488
                color = 2131099700
            }
            "水果" -> {
                drawable = 2131558560
                color = 2131099733
            }
            "运动" -> {
                drawable = 2131558576
                color = 2131099705
            }
            "零食" -> {
                drawable = 2131558533
                color = 2131099724
            }
            "旅行" -> {
                drawable = 2131558537
                color = 2131099700
            }
            "兼职" -> {
                drawable = 2131558514
                color = 2131099711
            }
            "理财" -> {
                drawable = 2131558528
                color = 2131099729
            }
            "工资" -> {
                drawable = 2131558503
                color = 2131099735
            }
            "长辈" -> {
                drawable = 2131558585
                color = 2131099731
            }
            "礼物" -> {
                drawable = 2131558535
                color = 2131099711
            }
            "购物" -> {
                drawable = 2131558501
                color = 2131099729
            }
            "社交" -> {
                drawable = 2131558564
                color = 2131099729
            }
            "孩子" -> {
                drawable = 2131558509
                color = 2131099705
            }
            "办公" -> {
                drawable = 2131558472
                color = 2131099729
            }
            "美容" -> {
                drawable = 2131558544
                color = 2131099735
            }
            "维修" -> {
                drawable = 2131558572
                color = 2131099705
            }
            "数码" -> {
                drawable = 2131558566
                color = 2131099711
            }
            "学习" -> {
                drawable = 2131558574
                color = 2131099733
            }
            "服饰" -> {
                drawable = 2131558499
                color = 2131099700
            }
            "日用" -> {
                drawable = 2131558556
                color = 2131099711
            }
            "烟酒" -> {
                drawable = 2131558581
                color = 2131099735
            }
            "汽车" -> {
                drawable = 2131558552
                color = 2131099724
            }
            "快递" -> {
                drawable = 2131558522
                color = 2131099735
            }
            "捐赠" -> {
                drawable = 2131558519
                color = 2131099731
            }
            "礼金" -> {
                when (billTypeName) {
                    "支出" -> {
                        drawable = 2131558494
                        color = 2131099735
                    }
                    else -> {
                        drawable = 2131558510
                        color = 2131099700
                    }
                }
            }
            "亲友" -> {
                drawable = 2131558554
                color = 2131099724
            }
            "书籍" -> {
                drawable = 2131558562
                color = 2131099731
            }
            "住房" -> {
                drawable = 2131558587
                color = 2131099733
            }
            "其他" -> {
                when (billTypeName) {
                    "支出" -> {
                        color = 2131099711
                    }
                    else -> {
                        drawable = 2131558512
                        color = 2131099731
                    }
                }
            }
            "医疗" -> {
                drawable = 2131558579
                color = 2131099705
            }
            "娱乐" -> {
                drawable = 2131558583
                color = 2131099711
            }
            "彩票" -> {
                drawable = 2131558486
                color = 2131099733
            }
            "蔬菜" -> {
                drawable = 2131558558
                color = 2131099731
            }
            else -> {
                color = 2131099705
            }
        }
        // Glide loads the drawable resource into the type icon, and the colour resource becomes
        // the header background.
        Glide.with(this).load(drawable).into(findViewById<ImageView>(R.id.iv_type))
        findViewById<RelativeLayout>(R.id.rl_title).setBackgroundResource(color)
    }
}
