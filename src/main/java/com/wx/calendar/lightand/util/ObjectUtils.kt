package com.wx.calendar.lightand.util

object ObjectUtils {
    /** Null, or an empty text, collection, map or array. */
    @JvmStatic
    fun isEmpty(obj: Any?): Boolean = when (obj) {
        // Any type not listed below, primitive arrays such as IntArray included, is never empty.
        null -> true
        is CharSequence -> obj.isEmpty()
        is Collection<*> -> obj.isEmpty()
        is Map<*, *> -> obj.isEmpty()
        is Array<*> -> obj.isEmpty()
        else -> false
    }

    @JvmStatic
    fun isNotEmpty(obj: Any?): Boolean = !isEmpty(obj)
}
