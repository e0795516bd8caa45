/*
 * One-argument function that stores a Long into one of four size fields of a StorageFragment,
 * chosen by switchCode.
 */
package ui;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class SizeUpdater implements Function1 {
    public final int switchCode;
    public final StorageFragment cleaningDeviceViewModel;

    public SizeUpdater(StorageFragment cleaningDeviceViewModel, int switchCode) {
        this.switchCode = switchCode;
        this.cleaningDeviceViewModel = cleaningDeviceViewModel;
    }

    @Override
    public final Object invoke(Object p1) {
        // The argument must be a Long, and any other type fails with ClassCastException.
        Long value = (Long) p1;
        // Codes 0, 1 and 2 map to total, app and cache size, in the same order ClickHandler reads
        // them.
        switch (switchCode) {
            case 0:
                this.cleaningDeviceViewModel.setTotalSize(value);
                break;
            case 1:
                this.cleaningDeviceViewModel.setAppSize(value);
                break;
            case 2:
                this.cleaningDeviceViewModel.setCacheSize(value);
                break;
            // Any code other than 0, 1 or 2 lands here, so 3 and 7 both set mediaSize.
            default:
                this.cleaningDeviceViewModel.setMediaSize(value);
                break;
        }
        return Unit.INSTANCE;
    }
}
