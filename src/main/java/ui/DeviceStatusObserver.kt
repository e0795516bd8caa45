/*
 * Routes LiveData values for WifiSignalFragment by mode: 0 casts to a non-null Int and sets the
 * signal progress, 1 sets the status text, and any other mode sets the detail text. The value's
 * type must match the mode or the cast throws.
 */
package ui

class DeviceStatusObserver(owner: WifiSignalFragment, synchronizedLazyImpl: Int) :
    (Any?) -> Unit {
    val owner: WifiSignalFragment = owner
    val synchronizedLazyImpl: Int = synchronizedLazyImpl

    override fun invoke(obj: Any?) {
        when (synchronizedLazyImpl) {
            0 -> {
                val newValue = obj as Int
                owner.binding.signalProgressView.setProgress(newValue)
            }

            1 -> {
                val newValue = obj as String?
                owner.binding.tvSignalStatus.text = newValue
            }

            else -> {
                val newValue = obj as String?
                owner.binding.tvSignalDetail.text = newValue
            }
        }
    }
}
