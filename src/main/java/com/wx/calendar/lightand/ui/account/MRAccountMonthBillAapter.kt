/*
 * BaseSectionQuickAdapter binds header items through convertHeader and the other items through
 * convert, using the two layouts passed to the superclass. Each QHHomeSection carries either a day
 * summary (dailyBillDetailQH) or a bill (userAccountBook). The one matching the item's kind must
 * be non-null, or the !! throws.
 */
package com.wx.calendar.lightand.ui.account

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.bean.account.QHHomeSection

/**
 * The month list: a header row per day (date, weekday, the day's income and expense) followed by
 * a row per bill (category, remark, signed amount).
 */
class MRAccountMonthBillAapter(data: MutableList<QHHomeSection>) :
    BaseSectionQuickAdapter<QHHomeSection, BaseViewHolder>(R.layout.item_month_bill_head, R.layout.item_month_bill, data) {

    override fun convertHeader(helper: BaseViewHolder, item: QHHomeSection) {
        val day = item.dailyBillDetailQH!!
        helper.setText(R.id.tv_bill_date, day.billDate)
            .setText(R.id.tv_week, day.weekFlag)
            .setText(R.id.tv_day_amount, "收入：${day.incomeAmount}  支出：${day.expenditureAmount}")
    }

    override fun convert(holder: BaseViewHolder, item: QHHomeSection) {
        val bill = item.userAccountBook!!
        // A bill counts as income only when its type name is exactly "收入"; every other type shows
        // a minus sign and black_333 text.
        val income = bill.billTypeName == "收入"
        holder.setText(R.id.tv_bill_name, bill.billName)
            .setText(R.id.tv_remarks, bill.remarks)
            .setText(R.id.tv_amount, (if (income) "+" else "-") + bill.billAmount)
            .setTextColor(R.id.tv_amount, context.getColor(if (income) R.color.bill_income else R.color.black_333))
    }
}
