/*
 * Holds one app's usage for today: icon, title, last-used text, two reassignable time strings, and
 * the raw foreground time as a Long.
 */
package com.velronex.calvovia.model

import android.graphics.drawable.Drawable
import androidx.annotation.Keep

@Keep
data class TodayAppUsage(
    val appIcon: Drawable,
    val title: String,
    val lastUsed: String,
    var itemTime: String,
    var totalTime: String,
    val totalTimeInForeground: Long
)
