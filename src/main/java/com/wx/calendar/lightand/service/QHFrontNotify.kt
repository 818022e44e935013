package com.wx.calendar.lightand.service

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.bean.DesktopWeatherBean

/**
 * Holds the notification state as process-wide singleton fields, so each showNotification call
 * replaces the previous manager and builder.
 */
object QHFrontNotify {

    private var notificationManager:NotificationManager?=null
    private var notification:Notification?=null
    private var remoteViews:RemoteViews?=null
    private var application:Application?=null
    private var builder:NotificationCompat.Builder?=null

    private var desktopWeather:DesktopWeatherBean?=null



    /**
     * Only prepares a builder; nothing is posted here. On API 26 and above the channel must exist
     * before a builder targets it, so creation comes first. Re-creating an existing channel id
     * keeps the existing channel.
     */
    fun showNotification(mApplication: Application) {
        application=mApplication
        notificationManager = mApplication.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = application?.getString(R.string.app_name)
            val channel = NotificationChannel("Notifa", name, NotificationManager.IMPORTANCE_LOW)
            notificationManager!!.createNotificationChannel(channel)
            builder= NotificationCompat.Builder(application!!, "Notifa")
        }else{
            // Below API 26 channels do not exist, so the builder is made without a channel id.
            builder=NotificationCompat.Builder(application!!)
        }
    }


    private fun getCalendarNotify() {
    }

    private fun getWeatherNofify(){
    }
}
