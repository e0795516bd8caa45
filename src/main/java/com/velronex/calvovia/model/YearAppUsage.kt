/*
 * Holds one app's icon and title with two reassignable time strings and no raw numeric total.
 */
package com.velronex.calvovia.model

import android.graphics.drawable.Drawable
import androidx.annotation.Keep

@Keep
data class YearAppUsage(
    val icon: Drawable,
    val title: String,
    var itemTime: String,
    var totalTime: String
)
