package com.wx.calendar.lightand.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.wx.calendar.lightand.bean.AdressManagerBean

/**
 * The saved cities, kept in MMKV "city_manager" as a JSON list ("" or nothing: none).
 */
object CityUtils {

    fun getSelectCitys(): MutableList<AdressManagerBean> {
        val json = MmkvTUtil.getString("city_manager")
        if (json.isNullOrEmpty()) return mutableListOf()
        return Gson().fromJson(json, object : TypeToken<MutableList<AdressManagerBean>>() {}.type)
    }
}
