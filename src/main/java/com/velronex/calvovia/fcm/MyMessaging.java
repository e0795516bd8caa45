/*
 * Firebase messaging service that logs the string passed to d and, in c, turns a message's
 * notification payload into a system notification that opens StartActivity. c builds the
 * notification through NotificationBuilder, creates the channel on Android O and later, and posts
 * it with NotificationManager. Messages without a notification payload are only logged.
 */
package com.velronex.calvovia.FCM;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.velronex.calvovia.R;
import com.velronex.calvovia.StartActivity;

import java.util.Objects;

import pushnotification.NotificationContent;

import notifications.ExpandedTextStyle;
import notifications.NotificationBuilder;

import push.PushMessage;

import colors.ColorResolver;

public class MyMessaging extends FirebaseMessagingService {

    @Override
    public void d(String s) {
        Log.i("MyMessaging", "onNewToken: " + s);
    }

    @Override
    public void c(PushMessage message) {

        Log.i("MyMessaging", "onMessageReceived: " + message);

        if (message.getNotification() != null) {
            Intent intent1 = new Intent(this, StartActivity.class);
            // CLEAR_TOP makes a tap return to an existing StartActivity by finishing the
            // activities above it instead of stacking a new copy.
            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The PendingIntent flag value is chosen by SDK level: one constant below 23 and
            // another from 23 on.
            int flg = Build.VERSION.SDK_INT < 23 ? 1107296256 : 67108864;
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent1, flg);

            NotificationBuilder builder = new NotificationBuilder(this, getString(R.string.channelId));
            builder.notification.icon = R.drawable.doctor_icon;
            builder.color = ColorResolver.getColor(this, R.color.primary_color);
            NotificationContent content = message.getNotification();
            Objects.requireNonNull(content);
            // Title and text come from the payload's title and body, and the body also fills the
            // expanded text style.
            builder.contentTitle = NotificationBuilder.limitLength(content.title);
            builder.contentText = NotificationBuilder.limitLength(message.getNotification().body);
            ExpandedTextStyle style = new ExpandedTextStyle();
            style.bigText = NotificationBuilder.limitLength(message.getNotification().body);
            builder.setStyle(style);
            builder.contentIntent = pendingIntent;
            builder.setAutoCancel(true);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


            // Channels exist only from Android O on. The channel is created on every message, with
            // the app name as its name and the current body as its description, and its id matches
            // the one given to the builder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String string = getString(R.string.app_name);
                String description = message.getNotification().body;
                androidx.compose.ui.platform.j_2.q();
                NotificationChannel channel = androidx.compose.ui.platform.j_2.e(getString(R.string.channelId), string);
                channel.setDescription(description);
                notificationManager.createNotificationChannel(channel);
            }
            Notification notification = builder.build();
            // The fixed id 1 means each new message replaces the previous notification instead of
            // adding another.
            notificationManager.notify(1, notification);

        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("MyMessaging", "onCreate: ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("MyMessaging", "onDestroy: ");
    }

}
