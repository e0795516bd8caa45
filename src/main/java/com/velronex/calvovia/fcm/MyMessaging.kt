/*
 * Turns an incoming push message into a notification that opens StartActivity when tapped, and
 * does so only when remoteMessage.d() is non-null. The intent, pending intent, channel id and
 * channel name are prepared first. Then x_2 is filled from the message's fields, and on Android O
 * or later the channel is created before manager.notify posts the result.
 */
package com.velronex.calvovia.fcm

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import bf.u_2
import com.google.firebase.messaging.FirebaseMessagingService
import com.velronex.calvovia.R
import com.velronex.calvovia.ui.activities.StartActivity
import notification.createChannel
import x1.s_2
import x1.x_2
import z1.a_2

class MyMessaging : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: u_2) {
        remoteMessage.d()?.let {
            var intent = Intent(this, StartActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            // FLAG_IMMUTABLE is required for PendingIntents when targeting Android 12 or later.
            var pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)
            var channelId = getString(R.string.channelId)
            var channelName = getString(R.string.app_name)

            var builder = x_2(this, channelId)
            builder.s.icon = R.drawable.doctor_icon
            builder.o = (a_2.getColor(this, R.color.primary_color))
            builder.e = x_2.b(remoteMessage.d()?.a as String? ?: "")
            builder.f = x_2.b(remoteMessage.d()!!.b as String?)
            // Big text style showing the full message body
            var bigTextStyle = s_2(8, false)
            bigTextStyle.c = x_2.b(remoteMessage.d()!!.b as String?)
            builder.d(bigTextStyle)
            builder.g = pendingIntent
            builder.c(true)
            var manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Notification channels exist only from Android O. Re-creating a channel with the same
            // id does not add a new one, so this safely runs on every message.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channelDescription = remoteMessage.d()!!.b as String?

                val notificationChannel =
                    createChannel(getString(R.string.channelId), channelName)

                notificationChannel.description = channelDescription
                manager.createNotificationChannel(notificationChannel)
            }


            // Because the id is fixed at 1, each new message replaces the previous notification
            // instead of adding another.
            manager.notify(1, builder.a())

        }
    }
}
