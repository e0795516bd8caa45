package com.bradania.android.sdk.config;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.bradania.android.sdk.R;

import notifications.NotificationBuilder;

public class NotificationUtils {

    /**
     * Builds the notification for data sync. The channel must exist before the notification is
     * posted on API 26 and above, so it is created first.
     */
    public static Notification buildNotification(Context context) {
        createNotificationChannel2(context);
        NotificationBuilder notificationBuilder = new NotificationBuilder(context, "BradaNia channel");
        notificationBuilder.notification.icon = R.drawable.ic_launcher;
        notificationBuilder.contentTitle = NotificationBuilder.limitLength("Data sync");
        Notification notification = notificationBuilder.build();
        return notification;
    }

    /**
     * Notification channels exist only from API 26 (O). Calling createNotificationChannel again
     * with the same channel is allowed.
     */
    private static void createNotificationChannel2(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = com.google.android.gms.internal.ads.c_2.e();
            NotificationManager notificationMan = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationMan.createNotificationChannel(notificationChannel);
        }
    }
}
