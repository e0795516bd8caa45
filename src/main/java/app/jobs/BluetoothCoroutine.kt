package app.jobs

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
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
                // Below Android 12 both branches make the same call. The permission check only decides whether the
                // adapter comes from bluetoothManager or straight from bluetoothState; on Android 12 or later without it, false is returned.
                if (ContextCompat.checkSelfPermission(bluetoothState.context,
                        Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED)
                    return bluetoothState.bluetoothManager.adapter.bondedDevices.size > 0
                else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                    return false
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
                else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                    return false
                else
                    return bluetoothState.adapter.startDiscovery()
            }
        }
    }
}
