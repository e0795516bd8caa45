/*
 * View binding of the Wi-Fi test screen (fragment_wifi): the ConstraintLayout root, the banner's
 * frame, the connected icon, the progress bar shown while checking and the status text.
 */
package ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class WifiBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ImageView connectedIcon;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView statusText;

    public WifiBinding(@NonNull ConstraintLayout rootLayout, @NonNull FrameLayout frameLayout,
                       @NonNull ImageView connectedIcon, @NonNull ProgressBar progressBar,
                       @NonNull TextView statusText) {
        this.rootLayout = rootLayout;
        this.frameLayout = frameLayout;
        this.connectedIcon = connectedIcon;
        this.progressBar = progressBar;
        this.statusText = statusText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
