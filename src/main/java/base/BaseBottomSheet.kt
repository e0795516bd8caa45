/*
 * The sheets' base class: Material's BottomSheetDialogFragment under the name its users import.
 */
package base

typealias BaseBottomSheet = com.google.android.material.bottomsheet.BottomSheetDialogFragment
