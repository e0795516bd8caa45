/*
 * View binding of fragment_wifi_test_detail (WifiTestDetailFragment): the top bar, the download
 * figure, the rows of the result (IP, ISP, provider, server, ping, jitter, connection type,
 * upload, download), the share and done buttons and the banner's container.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velronex.calvovia.R;

import toolbar.ToolbarBinding;

public final class FragmentWifiTestDetailBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final TextView downloadSpeedLabel;

    @NonNull
    public final TextView ipAddressText;

    @NonNull
    public final TextView ispText;

    @NonNull
    public final TextView providerText;

    @NonNull
    public final TextView serverText;

    @NonNull
    public final TextView pingText;

    @NonNull
    public final TextView jitterText;

    @NonNull
    public final TextView connectionTypeText;

    @NonNull
    public final TextView uploadText;

    @NonNull
    public final TextView downloadSpeedText;

    @NonNull
    public final Button shareButton;

    @NonNull
    public final Button doneButton;

    @NonNull
    public final FrameLayout adContainer;

    private FragmentWifiTestDetailBinding(@NonNull LinearLayout root) {
        this.root = root;
        this.toolbar = ToolbarBinding.bind(root.findViewById(R.id.toolbar));
        this.downloadSpeedLabel = root.findViewById(R.id.downloadSpeedLabel);
        this.ipAddressText = root.findViewById(R.id.ipAddressText);
        this.ispText = root.findViewById(R.id.ispText);
        this.providerText = root.findViewById(R.id.providerText);
        this.serverText = root.findViewById(R.id.serverText);
        this.pingText = root.findViewById(R.id.pingText);
        this.jitterText = root.findViewById(R.id.jitterText);
        this.connectionTypeText = root.findViewById(R.id.connectionTypeText);
        this.uploadText = root.findViewById(R.id.uploadText);
        this.downloadSpeedText = root.findViewById(R.id.downloadSpeedText);
        this.shareButton = root.findViewById(R.id.shareButton);
        this.doneButton = root.findViewById(R.id.doneButton);
        this.adContainer = root.findViewById(R.id.adContainer);
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentWifiTestDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWifiTestDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_wifi_test_detail, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentWifiTestDetailBinding bind(@NonNull View view) {
        return new FragmentWifiTestDetailBinding((LinearLayout) view);
    }
}
