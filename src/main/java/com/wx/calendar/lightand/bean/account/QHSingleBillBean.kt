package com.wx.calendar.lightand.bean.account

import java.io.Serializable
import java.math.BigDecimal

/**
 * An edited bill as the edit screen hands it back to the details screen.
 */
class QHSingleBillBean : Serializable {
    var id: Long = 0
    var dailyBillId: Long = 0
    /**
     * BigDecimal keeps the amount's decimals exact; null means no amount was set.
     */
    var billAmount: BigDecimal? = null
    var billDate: String? = null
    var billName: String? = null
    var billType: Int? = null
    var remarks: String? = null
}
