/*
 * Pairs a rectangle with a color and a touched flag, both reassignable after creation.
 */
package com.velronex.calvovia.model

import android.graphics.RectF
import androidx.annotation.Keep

@Keep
data class Tile(
    val rect: RectF,
    var color: Int,
    var touched: Boolean
)
