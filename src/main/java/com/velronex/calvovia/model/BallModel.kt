/*
 * Ball position, BallState and radius, which defaults to 60f when omitted.
 */
package com.velronex.calvovia.model

import androidx.annotation.Keep
import enums.BallState

@Keep
data class BallModel(var positionX: Float, var positionY: Float, var state: BallState, var radius: Float = 60f)
