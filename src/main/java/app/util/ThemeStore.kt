/*
 * Reads the saved calendar theme style id from the default MMKV store under the key "theme",
 * falling back to the Indigo calendar style when none is stored.
 */
package app.util

import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import com.wx.calendar.lightand.R

object ThemeStore {

    private val CALENDAR_THEME = "theme"

    private val GsonFactory: () -> Gson = {
        Gson()
    }

    private fun getMMKV(): MMKV {
        return MMKV.defaultMMKV()
    }

    init {
        lazy(GsonFactory)
    }

    /**
     * 获取主题
     */
    fun getTheme(): Int {
        return getMMKV().getInt(CALENDAR_THEME, R.style.CalendarTheme_Indigo)
    }


}
