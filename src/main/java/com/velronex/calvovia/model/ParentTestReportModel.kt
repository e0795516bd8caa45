/*
 * Groups child test reports under one heading; totalTest is stored separately from the list's
 * size.
 */
package com.velronex.calvovia.model

import androidx.annotation.Keep

@Keep
data class ParentTestReportModel(
    val icon: Int,
    val title: String,
    val totalTest: Int,
    val health: String,
    val list: List<ChildTestReportModel>
)
