package com.wx.calendar.lightand.bean.account

import com.chad.library.adapter.base.entity.SectionEntity

/**
 * A row of the month list: a day header (dailyBillDetailQH) or one of its entries (userAccountBook).
 */
class QHHomeSection : SectionEntity {
    override val isHeader: Boolean
    var dailyBillDetailQH: QHHomeBillBean.DailyBillDetail? = null
    var userAccountBook: QHHomeBillBean.DailyBillDetail.UserAccountBook? = null

    /**
     * Only this form sets dailyBillDetailQH, which the adapter reads with !! on header rows.
     */
    constructor(isHeader: Boolean, dailyBillDetail: QHHomeBillBean.DailyBillDetail) {
        this.isHeader = isHeader
        this.dailyBillDetailQH = dailyBillDetail
    }

    /**
     * Bill rows never set dailyBillDetailQH.
     */
    constructor(userAccountBook: QHHomeBillBean.DailyBillDetail.UserAccountBook) {
        this.isHeader = false
        this.userAccountBook = userAccountBook
    }
}
