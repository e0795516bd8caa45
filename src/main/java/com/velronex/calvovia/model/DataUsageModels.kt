/*
 * One day of data usage: the date text and the bytes received over mobile data and over Wi-Fi.
 */
package com.velronex.calvovia.model

import androidx.annotation.Keep

@Keep
data class DataUsageModels(
    val date: String,
    val mobileData: Long,
    val wifiData: Long
)
