package com.wx.calendar.lightand.ui.calculator

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.wx.calendar.lightand.util.MmkvTUtil

/**
 * The basic calculator's history: ScienceHistoryUtils' store under its own MMKV key.
 */
object BasicHistoryUtils {
    private const val KEY = "basic_history_manager"

    fun findHistoryById(id: String): History? = getHistoryList().lastOrNull { it.id.toString() == id }

    fun getHistoryList(): MutableList<History> {
        val jsonData = MmkvTUtil.getString(KEY)
        if (jsonData.isNullOrEmpty()) return ArrayList()
        return Gson().fromJson(jsonData, object : TypeToken<List<History>>() {}.type)
    }

    fun insertHistory(historyEntity: History) {
        val list = getHistoryList()
        list.removeAll { it.id == historyEntity.id }
        list.add(historyEntity)
        MmkvTUtil.set(KEY, Gson().toJson(list))
    }

    fun clearHistory() = MmkvTUtil.set(KEY, "")

    fun deleteHistory(bean: History): Boolean {
        val list = getHistoryList()
        list.removeAll { it.id == bean.id }
        MmkvTUtil.set(KEY, if (list.isEmpty()) "" else Gson().toJson(list))
        return true
    }
}
