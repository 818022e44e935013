/*
 * Builds and posts one ongoing notification that shows either a weather summary or a date line
 * with the lunar date, and a tap on it reopens MainActivity with an action extra. showNotification
 * stores the application, the manager and a new builder in the object's fields. One of the two
 * private fill methods then writes the title, text and content intent onto that shared builder,
 * and the result is built and posted. The fill methods and openMain read these fields, so they
 * work only after showNotification has set them.
 */
package com.wx.calendar.lightand.service

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import app.calendar.lunar.LunarDate
import androidx.core.app.NotificationCompat
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.bean.DesktopWeatherBean
import com.wx.calendar.lightand.ui.MainActivity
import com.wx.calendar.lightand.util.DateUtils
import com.wx.calendar.lightand.util.WeatherTools
import java.util.Date

object QHFrontNotify {

    /**
     * Set again on each showNotification call and read by the private helpers; each is null until
     * the first call.
     */
    private var notificationManager:NotificationManager?=null
    private var notification:Notification?=null
    private var remoteViews:RemoteViews?=null
    private var application:Application?=null
    private var builder:NotificationCompat.Builder?=null

    /**
     * Snapshot taken from WeatherTools on each post; a non-null condition selects the weather
     * content, anything else the calendar content.
     */
    private var desktopWeather:DesktopWeatherBean?=null



    /**
     * Posts the persistent notification: the stored desktop weather, or today's calendar line when
     * none is stored. On API 26 and above the channel must exist before a builder targets it, so
     * creation comes first. Re-creating an existing channel id keeps the existing channel.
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
            builder=NotificationCompat.Builder(application!!)
        }
        desktopWeather = WeatherTools.getDesktopWeather()
        if (desktopWeather?.condition != null) getWeatherNofify() else getCalendarNotify()
        // setOngoing keeps the user from swiping the notification away; the small icon is set on
        // both paths because a notification is not valid without one.
        notification = builder!!.setSmallIcon(R.mipmap.ic_launcher).setOngoing(true).build()
        notificationManager!!.notify(NOTIFY_ID, notification)
    }

    /**
     * A fixed id, so each post replaces the notification already shown instead of adding a second
     * one.
     */
    private const val NOTIFY_ID = 1

    private fun getCalendarNotify() {
        val lunar = LunarDate(Date())
        // The title is the month and day, e.g. "3月5日", then the weekday that DateUtils.getWeek
        // works out from the yyyy-MM-dd form of the same date.
        builder!!.setContentTitle("${DateUtils.dateToStr(Date(), "M月d日")} ${DateUtils.getWeek(DateUtils.dateToStr(Date(), "yyyy-MM-dd"))}")
            .setContentText("农历${lunar.monthName()}月${lunar.dayName()}")
            .setContentIntent(openMain("lunar"))
    }

    private fun getWeatherNofify(){
        val condition = desktopWeather!!.condition!!
        // The title joins address, temperature and weather text with spaces; the text starts with
        // the first forecast entry's temp (an empty string when there is no forecast), then the
        // air quality text for the index and the condition time.
        builder!!.setContentTitle("${condition.address} ${condition.temp} ${condition.weatherText}")
            .setContentText("${desktopWeather!!.forecast?.firstOrNull()?.temp ?: ""} 空气${WeatherTools.getAirQualityText(condition.airQualityIndex)} ${condition.time}")
            .setContentIntent(openMain("weather"))
    }

    /** A tap opens MainActivity (the running one, through onNewIntent) with the "intent" action. */
    private fun openMain(action: String): PendingIntent {
        val intent = Intent(application, MainActivity::class.java)
            .putExtra("intent", action)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // Every call uses request code 0 and an intent that differs only in extras, so both
        // content kinds share one PendingIntent and FLAG_UPDATE_CURRENT swaps in the newest
        // "intent" extra.
        return PendingIntent.getActivity(application, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }
}
