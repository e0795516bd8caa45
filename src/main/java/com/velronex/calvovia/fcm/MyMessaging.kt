/*
 * Turns an incoming push message into a notification that opens StartActivity when tapped, and
 * does so only when remoteMessage.notification is non-null. The intent, pending intent, channel id
 * and channel name are prepared first. Then the builder is filled from the message's fields, and on Android O
 * or later the channel is created before manager.notify posts the result.
 */
package com.velronex.calvovia.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.velronex.calvovia.R
import com.velronex.calvovia.ui.activities.StartActivity

class MyMessaging : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        remoteMessage.notification?.let {
            var intent = Intent(this, StartActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            // FLAG_IMMUTABLE is required for PendingIntents when targeting Android 12 or later.
            var pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)
            var channelId = getString(R.string.channelId)
            var channelName = getString(R.string.app_name)

            var builder = NotificationCompat.Builder(this, channelId)
            builder.setSmallIcon(R.drawable.doctor_icon)
            builder.setColor(ContextCompat.getColor(this, R.color.primary_color))
            builder.setContentTitle(remoteMessage.notification?.title ?: "")
            builder.setContentText(remoteMessage.notification!!.body)
            // Big text style showing the full message body
            var bigTextStyle = NotificationCompat.BigTextStyle()
            bigTextStyle.bigText(remoteMessage.notification!!.body)
            builder.setStyle(bigTextStyle)
            builder.setContentIntent(pendingIntent)
            builder.setAutoCancel(true)
            var manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Notification channels exist only from Android O. Re-creating a channel with the same
            // id does not add a new one, so this safely runs on every message.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channelDescription = remoteMessage.notification!!.body

                val notificationChannel =
                    NotificationChannel(getString(R.string.channelId), channelName, NotificationManager.IMPORTANCE_DEFAULT)

                notificationChannel.description = channelDescription
                manager.createNotificationChannel(notificationChannel)
            }


            // Because the id is fixed at 1, each new message replaces the previous notification
            // instead of adding another.
            manager.notify(1, builder.build())

        }
    }
}
