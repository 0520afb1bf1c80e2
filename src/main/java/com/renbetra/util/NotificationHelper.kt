/*
 * Posts app notifications on the channel com.renbetra, creating that channel during construction
 * on Android O and later. showNotification builds an auto-cancelling, expandable notification and
 * posts it under one fixed id, so each new notification replaces the one still shown.
 */
package com.renbetra.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.ContextWrapper
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.renbetra.R

class NotificationHelper(context: Context?) : ContextWrapper(context) {
    /**
     * A single id for every notification means the NotificationManager replaces them rather than
     * stacking them.
     */
    private val notificationId = 1235
    private val appName = "RenbeTra"

    private fun createChannel() {
        val notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val channel =
            NotificationChannel("com.renbetra", appName, NotificationManager.IMPORTANCE_DEFAULT)
        channel.enableLights(true)
        channel.enableVibration(true)
        channel.setSound(notificationSound, null)
        channel.lightColor = ContextCompat.getColor(this, R.color.colorPrimary)
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Channels exist only from API 26. notificationManager is a getter without a backing field, so
     * using it here, before its declaration, still works.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel()
        }
    }

    private val notificationManager: NotificationManager
        private get() = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun buildNotification(
        title: String?,
        message: String?,
        intent: PendingIntent?
    ): Notification.Builder? {
        var builder: Notification.Builder? = null
        builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder(this, "com.renbetra")
                .setColor(ContextCompat.getColor(this, R.color.colorPrimary))
        } else {
            // Before channels existed, sound is set on each notification, and setColor is only
            // available from Lollipop.
            val b = Notification.Builder(this)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                b.setColor(ContextCompat.getColor(this, R.color.colorPrimary))
            }
            b
        }
        // BigTextStyle lets the full message show when the notification is expanded, and
        // setAutoCancel removes it once tapped.
        builder!!.setContentTitle(title)
            .setContentText(message)
            .setContentIntent(intent)
            .setSmallIcon(R.drawable.stt_logo_white)
            .setAutoCancel(true)
            .style = Notification.BigTextStyle()
                .bigText(message)
        return builder
    }

    fun areNotificationsEnabled(): Boolean {
        val notificationManagerCompat = NotificationManagerCompat.from(this)
        return notificationManagerCompat.areNotificationsEnabled()
    }

    fun showNotification(title: String, message: String, intent: PendingIntent) {
        val builder = buildNotification(title, message, intent)
        val manager = notificationManager
        builder?.run {
            manager.notify(notificationId, builder.build())
        }
    }
}
