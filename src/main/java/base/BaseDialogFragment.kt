/*
 * The dialogs' base class: AndroidX's DialogFragment under the name its users import.
 */
package base

typealias BaseDialogFragment = androidx.fragment.app.DialogFragment
