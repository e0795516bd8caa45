/*
 * Pairs an integer viewType with any model object, and @Keep stops code shrinking from removing or
 * renaming it.
 */
package com.velronex.calvovia.model

import androidx.annotation.Keep

@Keep
data class TestCategoryModelWithAd(
    val viewType: Int,
    val model:Any
)
