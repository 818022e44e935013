package com.wx.calendar.lightand.bean.account

/**
 * A month's bills: its totals (decimal strings, "0" when empty) and its days, each with its entries.
 */
class QHHomeBillBean {
    /**
     * Amounts are decimal strings and must be parsed before any sum; "0" is an empty month.
     */
    var totalIncomeAmount: String = "0"
    var totalExpenditureAmount: String = "0"
    var lastMonth: String = ""
    var nextMonth: String = ""
    var dailyBillDetailList: MutableList<DailyBillDetail>? = null

    class DailyBillDetail {
        var id: Long = 0
        var incomeAmount: String = "0"
        var expenditureAmount: String = "0"
        var billDate: String? = null //MM月dd日
        var weekFlag: String? = null
        var userAccountBooks: MutableList<UserAccountBook>? = null

        class UserAccountBook {
            var id: Long = 0
            var dailyBillId: Long = 0
            var billTypeName: String? = null //收入 / 支出
            var billName: String = ""
            var billAmount: String = "0"
            var billDate: String = "" //yyyy-MM-dd
            /**
             * The code form of billTypeName: 1 收入, 2 支出; 0 means unset.
             */
            var billType: Int = 0 //1 收入 2 支出
            var remarks: String? = null
        }
    }
}
