/*
 * Turns incoming push notifications into local notifications that open LoginActivity. onCreate
 * injects this service through the application's component. onMessageReceived checks the
 * notification payload, and showNotification hands NotificationHelper a one-shot login
 * PendingIntent. New tokens are only logged.
 */
package com.renbetra.services

import android.app.PendingIntent
import android.content.Intent
import android.text.TextUtils
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.renbetra.MainApplication
import com.renbetra.mvp.ui.login.LoginActivity
import com.renbetra.util.NotificationHelper

class FirebaseMessagingPushService : FirebaseMessagingService() {


    private fun createLoginPendingIntent(): PendingIntent {
        val intent = Intent(this, LoginActivity::class.java)
        // Together these flags start the login screen in a fresh task and clear any earlier
        // activities.
        intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        return PendingIntent.getActivity(
                this,
                0, intent,
                PendingIntent.FLAG_ONE_SHOT
        )
    }

    override fun onCreate() {
        super.onCreate()
        (this.applicationContext as MainApplication).appComponent.injectPushService(this)
    }

    private fun showNotification(title: String, messageBody: String) {
        val pendingIntent = createLoginPendingIntent()
        NotificationHelper(this).showNotification(
                title, messageBody,
                pendingIntent
        )
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        timber.log.Timber.d("Token = $token")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        timber.log.Timber.d("From: ${remoteMessage.from}")
        val pushNotification = remoteMessage.notification
        // Messages without a notification part are only logged.
        if (pushNotification == null) {
            timber.log.Timber.d("Notification is null")
        } else {
            val title = pushNotification.title
            val body = pushNotification.body
            timber.log.Timber.d(
                    "receive push title =%s, message=%s",
                    title, body
            )
            // isEmpty treats null as empty, so the non-null assertions below hold. When both
            // fields are empty, only the missing title is logged.
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(body)) {
                showNotification(title!!, body!!)
            } else if (TextUtils.isEmpty(title)) {
                timber.log.Timber.d("Push don't have title")
            } else
                timber.log.Timber.d("Push don't have body")
        }
    }
}
