/*
 * Process-wide state shared by the cleaner screens: set after media was deleted, so the lists
 * that show it are stale.
 */
package app.shared

object SharedState {
    @Volatile
    var refreshPending: Boolean = false
}
