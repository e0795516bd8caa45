/*
 * The app's one FirebaseAnalytics instance, made by the first screen that logs an event and then
 * shared by all of them.
 */
package analytics

import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsHolder {
    var firebaseAnalytics: FirebaseAnalytics? = null
}
