/*
 * Bundles three storage sizes as display strings plus usedGBInt as an Int.
 */
package com.velronex.calvovia.model

data class StorageInfo(
    val totalStorage: String,
    val usedStorage: String,
    val freeStorage: String,
    val usedGBInt: Int
)
