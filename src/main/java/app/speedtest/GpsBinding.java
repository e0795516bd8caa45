/*
 * View binding of the GPS test screen (fragment_g_p_s): a FrameLayout root holding the map
 * fragment's container.
 */
package app.speedtest;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public final class GpsBinding {
    @NonNull
    public final FrameLayout root;

    public GpsBinding(@NonNull FrameLayout root) {
        this.root = root;
    }

    @NonNull
    public FrameLayout getRoot() {
        return root;
    }
}
