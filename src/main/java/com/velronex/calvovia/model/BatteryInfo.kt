/*
 * Battery readings, each held as a String, one per property; @Keep preserves the class during
 * shrinking.
 */
package com.velronex.calvovia.model

import androidx.annotation.Keep

@Keep
data class BatteryInfo(
    val healthStatus: String,
    val currentCapacity: String,
    val totalCapacity: String,
    val voltage: String,
    val temperature: String,
    val batteryStatus: String,
    val chargingStatus: String,
    val batteryTechnology: String
)
