/*
 * Keeps the calculator history as one JSON array, converted with Gson and stored under the MMKV
 * key "science_history_manager". Every operation reads the whole list, changes it in memory and
 * writes it all back. Because insertHistory appends, the stored order is insertion order with the
 * newest entry last.
 */
package com.wx.calendar.lightand.ui.calculator

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.wx.calendar.lightand.util.MmkvTUtil

object ScienceHistoryUtils {

    fun findHistoryById(id:String) : History?{
        var list = getHistoryList()
        var h: History? = null
        if (list.size > 0) {
            for (i in list.indices) {
                val g = list[i]

                // Ids are compared as strings, and the loop doesn't stop at the first hit, so with
                // duplicates the last match wins.
                if (TextUtils.equals(id, g.id.toString())) {
                    h = g
                }
            }
        }

        return h
    }

    fun getHistoryList(): MutableList<History> {
        val jsonData = MmkvTUtil.getString("science_history_manager")
        // An empty value, as written by clearHistory and deleteHistory, gives a new empty list
        // without parsing.
        if (TextUtils.isEmpty(jsonData)) {
            return ArrayList()
        }
        val type = object : TypeToken<List<History>>() {}.type
        return Gson().fromJson<MutableList<History>>(jsonData, type)
    }

    fun setHistoryList(list: List<History>) {
        // An empty list is never written, so emptying the store has to go through clearHistory or
        // the direct write in deleteHistory.
        if (list.isEmpty()) {
            return
        }
        MmkvTUtil.set("science_history_manager", Gson().toJson(list))
    }

    fun insertHistory(historyEntity: History) {
        val list = getHistoryList()
        // Drop any stored entry with the same id before appending the new one
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().id == historyEntity.id) {
                iterator.remove()
            }
        }
        list.add(historyEntity)
        setHistoryList(list)
    }

    fun clearHistory(){
        MmkvTUtil.set("science_history_manager", "")
    }

    /**
     * Returns false only when reading or writing throws, for example on unparsable JSON. An id
     * that isn't in the list still returns true.
     */
    fun deleteHistory(bean: History): Boolean {
        try {
            val list = getHistoryList()
            var historyEntity: History? = null
            for (i in list) {
                if (i.id == bean.id) {
                    historyEntity = i
                }
            }
            if (historyEntity != null) {
                list.remove(historyEntity)
            }
            if (list.size > 0) {
                setHistoryList(list)
            } else {
                MmkvTUtil.set("science_history_manager", "")
            }
            return true;
        } catch (e: Exception) {
            return false
        }
    }

}
