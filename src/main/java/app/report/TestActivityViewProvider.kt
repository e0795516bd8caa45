/*
 * Lazily supplies one of two values for TestActivity, chosen by mode: 0 inflates the test-screen
 * layout and wraps its root in a binding, and any other value returns the Bluetooth adapter from
 * the system Bluetooth service.
 */
package app.report

import android.bluetooth.BluetoothManager
import androidx.fragment.app.FragmentContainerView
import com.velronex.calvovia.R
import com.velronex.calvovia.ui.activities.TestActivity
import ui.binding.FragmentHostBinding

/**
 * Provides the ViewBinding for TestActivity ([mode] 0) or the device's Bluetooth adapter.
 */
class TestActivityViewProvider(val activity: TestActivity, val mode: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (mode) {
            0 -> {
                // Inflated with no parent, so the root is not attached; the cast below requires
                // the layout's root to be a FragmentContainerView.
                val view = activity.layoutInflater.inflate(R.layout.activity_test_screen, null, false)
                    ?: throw NullPointerException("rootView")
                FragmentHostBinding(view as FragmentContainerView)
            }
            else -> {
                // The adapter may be null on devices without Bluetooth, so callers must allow for
                // a null result.
                val systemService = activity.getSystemService("bluetooth")
                (systemService as BluetoothManager).adapter
            }
        }
    }
}
