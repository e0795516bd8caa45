/*
 * One review card of the offer screens' feedback pager: reviewer name, date and text.
 */
package com.velronex.calvovia.model

import androidx.annotation.Keep

@Keep
data class FeedBackModel(
    val name: String,
    val date: String,
    val description: String
)
