/*
 * Pairs an integer view value with an untyped model, and equality and hashing compare both fields.
 */
package com.velronex.calvovia.model

data class DataUsageWithAdModel(
    val view:Int,
    val model:Any
)
