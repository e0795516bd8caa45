package app.jobs

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// resumeOffsetA selects the check: 0 = adapter enabled, 1 = has bonded devices, otherwise start discovery.
class BluetoothCoroutine(private val bluetoothState:BluetoothState,private val resumeOffsetA:Int):
    suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        when(resumeOffsetA){
            0 -> {
                delay(1000)
                return bluetoothState.bluetoothManager.adapter.isEnabled
            }
            1 -> {
                delay(1000)
                // Both branches make the same call. The permission check only decides whether the
                // adapter comes from bluetoothManager or straight from bluetoothState.
                if (ContextCompat.checkSelfPermission(bluetoothState.context,
                        Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED)
                    return bluetoothState.bluetoothManager.adapter.bondedDevices.size > 0
                else
                    return bluetoothState.adapter.bondedDevices.size > 0
            }
            else -> {
                delay(1000)
                if (ContextCompat.checkSelfPermission(bluetoothState.context,
                        Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED)
                    // Returns the Boolean from startDiscovery, which tells whether discovery
                    // began, not whether any device was found.
                    return bluetoothState.bluetoothManager.adapter.startDiscovery()
                else
                    return bluetoothState.adapter.startDiscovery()
            }
        }
    }
}
