package com.wx.calendar.lightand.bean.base

/**
 * The outcome of a remote call: its data, or the exception it ended with.
 */
sealed class ResultData<out T> {
    /**
     * data may be null even on success.
     */
    data class Success<out T>(val data: T?) : ResultData<T>()
    /**
     * Nothing lets an Error stand for any ResultData<T>.
     */
    data class Error(val exception: Exception) : ResultData<Nothing>()
}
