/*
 * Links an Int icon and a title to a ChunkCallback value held as its route.
 */
package com.velronex.calvovia.model

import androidx.annotation.Keep
import enums.ChunkCallback

@Keep
data class ToolModel(
    val icon: Int,
    val title: String,
    val route: ChunkCallback
)
