package com.wx.calendar.lightand.util

import android.app.Activity

/**
 * The activities that are open, in the order they were first resumed.
 */
class ActivityUtil private constructor() {
    private val activities = mutableListOf<Activity>()

    fun addActivity(activity: Activity) {
        // Each activity is listed once; a second add leaves its place unchanged.
        if (!activities.contains(activity)) activities.add(activity)
    }

    fun finishActivity(activity: Activity) {
        // Only activities that were listed and are not already finishing get finish().
        if (activities.remove(activity) && !activity.isFinishing) activity.finish()
    }

    /** Finishes every open activity, which ends the app's screens. */
    fun popAllActivity() {
        // Loops over a copy, so callbacks that call finishActivity do not change the list being
        // looped.
        for (activity in activities.toList()) {
            if (!activity.isFinishing) activity.finish()
        }
        activities.clear()
    }

    companion object {
        /**
         * One instance per process; the list has no synchronisation.
         */
        private val instance = ActivityUtil()

        fun getInstance(): ActivityUtil = instance
    }
}
