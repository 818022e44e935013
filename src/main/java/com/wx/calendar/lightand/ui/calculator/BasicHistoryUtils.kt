/*
 * Keeps the basic calculator's history as one list under KEY. Each change reads the whole list,
 * edits it and writes it back, and entries are matched by id.
 */
package com.wx.calendar.lightand.ui.calculator

import com.wx.calendar.lightand.ui.account.SharedPreUtils
import com.wx.calendar.lightand.util.MmkvTUtil

/**
 * The basic calculator's history: ScienceHistoryUtils' store under its own MMKV key.
 */
object BasicHistoryUtils {
    private const val KEY = "basic_history_manager"

    /**
     * insertHistory keeps each id once, so lastOrNull finds that entry. The ids are compared as
     * text.
     */
    fun findHistoryById(id: String): History? = getHistoryList().lastOrNull { it.id.toString() == id }

    fun getHistoryList(): MutableList<History> = SharedPreUtils.getInstance().getDataList<History>(KEY) ?: ArrayList()

    fun insertHistory(historyEntity: History) {
        val list = getHistoryList()
        list.removeAll { it.id == historyEntity.id }
        list.add(historyEntity)
        SharedPreUtils.getInstance().setDataList(KEY, list)
    }

    fun clearHistory() = MmkvTUtil.set(KEY, "")

    fun deleteHistory(bean: History): Boolean {
        val list = getHistoryList()
        list.removeAll { it.id == bean.id }
        // An emptied list is cleared rather than written back. deleteHistory returns true even
        // when no entry had that id.
        if (list.isEmpty()) clearHistory() else SharedPreUtils.getInstance().setDataList(KEY, list)
        return true
    }
}
