/*
 * One language choice in a list; only selected can change.
 */
package com.velronex.calvovia.model

import androidx.annotation.Keep

@Keep
data class LanguageModel(
    val icon: Int,
    val languageName: String,
    var selected: Boolean,
    val languageCode: String,
)
