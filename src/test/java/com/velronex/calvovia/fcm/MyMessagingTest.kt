/*
 * The messaging service: a message with a notification part posts a notification with its title
 * and body that opens the start screen; a data-only message posts nothing.
 */
package com.velronex.calvovia.fcm

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import com.velronex.calvovia.ui.activities.StartActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyMessagingTest {
    private val manager = RuntimeEnvironment.getApplication()
        .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Test
    fun messageWithANotificationPartIsShownAndOpensTheStart() {
        val service = Robolectric.buildService(MyMessaging::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.title", "Battery check")
            putString("gcm.n.body", "Run the battery test today")
        }))

        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("Battery check", posted.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString())
        assertEquals("Run the battery test today", posted.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())
        val opens = shadowOf(posted.contentIntent).savedIntent
        assertEquals(StartActivity::class.java.name, opens.component!!.className)
    }

    @Test
    fun dataOnlyMessagePostsNothing() {
        val service = Robolectric.buildService(MyMessaging::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("offer", "1") }))
        assertEquals(0, shadowOf(manager).allNotifications.size)
    }
}
