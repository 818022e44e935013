package com.wx.calendar.lightand.ui.calculator

/**
 * One calculation in a calculator's history, stored as JSON by BasicHistoryUtils and
 * ScienceHistoryUtils. isSelected marks it in the history popup's edit mode; it is stored too, so
 * entries read back by Gson (which skips initialisers) have it.
 */
data class History(val id: Int, val formula: String, val result: String, val time: Long, val starred: Boolean) {
    /**
     * Nullable: read it as == true, as HistoryAdapter does, not as a plain Boolean.
     */
    var isSelected: Boolean? = false
}
