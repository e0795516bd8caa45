/*
 * Whether the user has already answered the rating dialog, kept in the PHONE_DOCTOR preferences
 * under IS_ALREADY_RATED (RatingDialog sets it on every submit).
 */
package app.support

import androidx.core.content.edit

var PreferenceStore.isAlreadyRated: Boolean
    get() = sharedPreferences.getBoolean("IS_ALREADY_RATED", false)
    set(value) = sharedPreferences.edit { putBoolean("IS_ALREADY_RATED", value) }
