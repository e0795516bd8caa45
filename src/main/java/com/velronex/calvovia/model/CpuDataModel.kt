/*
 * Name and data pair; it is not a data class, so equality compares references.
 */
package com.velronex.calvovia.model

class CpuDataModel(
    val name: String,
    val data: String
)
