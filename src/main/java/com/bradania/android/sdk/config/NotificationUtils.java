/*
 * Builds a low-importance "Data sync" notification with the app's launcher icon, first registering
 * its channel so that the channel id the builder uses exists on API 26 and later.
 */
package com.bradania.android.sdk.config;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

// The SDK ships inside the app, whose resources hold its notification icon.
import com.velronex.calvovia.R;

public class NotificationUtils {

    public static Notification buildNotification(Context context) {
        createNotificationChannel2(context);
        // This id must match the channel created in createNotificationChannel2.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "BradaNia channel");
        notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
        notificationBuilder.setContentTitle("Data sync");
        Notification notification = notificationBuilder.build();
        return notification;
    }

    /**
     * Runs on every build; creating a channel that already exists with the same id is allowed and
     * keeps the user's settings.
     */
    private static void createNotificationChannel2(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_LOW shows the notification without sound.
            NotificationChannel notificationChannel = new NotificationChannel("BradaNia channel", "BradaNia channel", NotificationManager.IMPORTANCE_LOW);
            NotificationManager notificationMan = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationMan.createNotificationChannel(notificationChannel);
        }
    }
}
