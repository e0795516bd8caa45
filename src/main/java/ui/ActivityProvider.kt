/*
 * Supplies a value on demand: mode 0 returns the host activity through requireActivity, which
 * throws if the fragment is not attached, and any other mode resolves TestRegistry from
 * Koin.
 */
package ui

import org.koin.android.ext.android.get
import app.support.TestRegistry

class ActivityProvider(owner: DeviceInfoFragment2, synchronizedLazyImpl: Int) :
    () -> Any? {
    val owner: DeviceInfoFragment2 = owner
    val synchronizedLazyImpl: Int = synchronizedLazyImpl

    override fun invoke(): Any? {
        when (synchronizedLazyImpl) {
            0 -> {
                return owner.requireActivity()
            }

            else -> return owner.get<TestRegistry>()
        }
    }
}
