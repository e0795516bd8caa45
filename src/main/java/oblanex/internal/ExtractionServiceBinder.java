/*
 * Binder holding an ExtractionForegroundService reference, so whoever receives this binder can
 * reach that service object.
 */
package oblanex.internal;

import android.os.Binder;

import com.google.android.play.core.assetpacks.ExtractionForegroundService;

public final class ExtractionServiceBinder extends Binder {
    public final ExtractionForegroundService service;

    public ExtractionServiceBinder(ExtractionForegroundService service) {
        super();
        this.service = service;
    }
}
