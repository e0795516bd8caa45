/*
 * Supplies one of two values from the Android context held by the component container, chosen by
 * kind: kind 0 wraps that context in a ContextHolder, and any other kind reads the
 * "local_testing_dir" string from the app's manifest metadata.
 */
package oblanex.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import common.Factory;
import component.ComponentContainer;

public final class AppContextProvider implements Factory {
    public final int kind;
    public final ComponentContainer holder;

    public AppContextProvider(ComponentContainer holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                Context context = ((ComponentState) this.holder.instance).context;
                return new ContextHolder(context);
            default:
                Context context2 = ((ComponentState) this.holder.instance).context;
                try {
                    // 128 is PackageManager.GET_META_DATA
                    BaseBundle metaData = context2.getPackageManager().getApplicationInfo(context2.getPackageName(), 128).metaData;
                    // metaData is null when the manifest declares no meta-data at all, and
                    // getString returns null for a missing key, so both cases yield null.
                    if (metaData == null) {
                        return null;
                    }
                    return metaData.getString("local_testing_dir");
                } catch (PackageManager.NameNotFoundException e) {
                    return null;
                }
        }
    }
}
