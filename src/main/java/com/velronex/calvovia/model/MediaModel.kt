/*
 * Media file record; type defaults to "image" when omitted.
 */
package com.velronex.calvovia.model

data class MediaModel(
    val pathUri: String,
    val fileName: String,
    val size: Long,
    val type: String = "image"
)
