/*
 * Holds a text value for each of seven sensor kinds, all kept as strings.
 */
package com.velronex.calvovia.model

import androidx.annotation.Keep

@Keep
data class SensorSupport(
    val accelerometer: String,
    val magneticField: String,
    val orientation: String,
    val gyroscope: String,
    val light: String,
    val distance: String,
    val temperature: String
)
