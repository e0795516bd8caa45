/*
 * Host of the permanent-delete sheet (SingleFolderDataActivity, MediaPreviewActivity): told when
 * the user confirms the delete.
 */
package app.callback

interface Completion {
    fun onDone()
}
