/*
 * Links an Int icon and a title to the ToolType held as its route.
 */
package com.velronex.calvovia.model

import androidx.annotation.Keep
import tools.ToolType

@Keep
data class ToolModel(
    val icon: Int,
    val title: String,
    val route: ToolType
)
