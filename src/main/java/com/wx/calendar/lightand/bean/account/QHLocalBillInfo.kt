package com.wx.calendar.lightand.bean.account

/**
 * One stored month of the bill book: its "yyyy-MM" key and its bills.
 */
class QHLocalBillInfo {
    /**
     * Empty until a month key is assigned.
     */
    var date: String = ""
    /**
     * Null until the month's bills are attached.
     */
    var jzqhHomeBillBean: QHHomeBillBean? = null
}
