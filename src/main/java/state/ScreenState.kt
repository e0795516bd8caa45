/*
 * Screen-wide flag read by StorageFragment: true asks for a reload of the storage sizes on the next
 * resume; StorageFragment clears it in onPause.
 */
package state

object ScreenState {
    @JvmField
    var isScreenOn: Boolean = false
}
