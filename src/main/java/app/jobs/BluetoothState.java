/*
 * Bundles a Context, a BluetoothManager and the BluetoothAdapter read from it once in the
 * constructor. getAdapter returns null on hardware without Bluetooth, so adapter can be null.
 */
package app.jobs;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

public final class BluetoothState {
    public final Context context;
    public final BluetoothAdapter adapter;
    public final BluetoothManager bluetoothManager;

    public BluetoothState(Context context, BluetoothManager bluetoothManager) {
        this.context = context;
        this.bluetoothManager = bluetoothManager;
        this.adapter = bluetoothManager.getAdapter();
    }
}
