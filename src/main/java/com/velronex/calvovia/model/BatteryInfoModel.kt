/*
 * Icon, title and value; only value is a var, so it can be updated.
 */
package com.velronex.calvovia.model

import androidx.annotation.Keep

@Keep
data class BatteryInfoModel(
    val icon: Int,
    val title: String,
    var value: String
)
