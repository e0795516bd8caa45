/*
 * The home screen's view model (MainActivity's settingsHelper): the totals of its cleaner card,
 * the size and number of the files the cleaner's four lists (duplicate photos, large videos,
 * screenshots, WhatsApp images) hold, as refreshBillingTotals shows them.
 */
package com.velronex.calvovia.ui.viewmodels

import androidx.lifecycle.ViewModel
import app.jobs.DeviceHelper

class SettingsViewModel(private val deviceHelper: DeviceHelper) : ViewModel() {
    /** Bytes in the four lists, as of the last loadTotals(). */
    var totalCleaned: Long = 0L
        private set

    /** Files in the four lists, as of the last loadTotals(). */
    var cleanCount: Int = 0
        private set

    suspend fun loadTotals() {
        val lists = listOf(
            deviceHelper.queryMediaStore(),
            deviceHelper.queryAppCache(),
            deviceHelper.queryScreenshots(),
            deviceHelper.queryWhatsAppImages(),
        )
        totalCleaned = lists.sumOf { it.second }
        cleanCount = lists.sumOf { it.first.size }
    }
}
