/*
 * CPU hardware, model, core count and frequency, all stored as strings.
 */
package com.velronex.calvovia.model

import androidx.annotation.Keep

@Keep
data class CpuInfo(
    val hardware: String,
    val model: String,
    val cores: String,
    val frequency: String
)
