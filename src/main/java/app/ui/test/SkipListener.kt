/*
 * Told by the skip dialog (dialogs.SkipDialogFragment) that the user chose to skip the current
 * test.
 */
package app.ui.test

interface SkipListener {
    fun skipTest()
}
