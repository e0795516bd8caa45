/*
 * Groups test entries under a title; the list is mutable, so callers can add or remove entries.
 */
package com.velronex.calvovia.model

import androidx.annotation.Keep

@Keep
data class TestCategoryModel(
    val title: String,
    val list: MutableList<TestModel>
)
