/*
 * The choice UpdateDialog reports to its listener: skip the update, or update through Google Play.
 */
package dialogs

sealed class UpdateDialogState {
    object Skip : UpdateDialogState()
    object OpenGooglePlay : UpdateDialogState()
}
