/*
 * Immutable chat entry pairing a view type code with its text.
 */
package com.velronex.calvovia.model

data class AIChatModel(
    val viewType: Int,
    val text: String,
)
