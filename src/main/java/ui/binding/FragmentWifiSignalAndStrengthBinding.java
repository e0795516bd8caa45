/*
 * View binding of fragment_wifi_signal_and_strength (WifiSignalFragment): the SSID, the signal
 * level bar, its rating and the raw figures.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velronex.calvovia.R;

public final class FragmentWifiSignalAndStrengthBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView tvSsid;

    /** Signal level, 0 to 100. */
    @NonNull
    public final ProgressBar signalProgressView;

    @NonNull
    public final TextView tvSignalStatus;

    @NonNull
    public final TextView tvSignalDetail;

    private FragmentWifiSignalAndStrengthBinding(@NonNull LinearLayout root) {
        this.root = root;
        this.tvSsid = root.findViewById(R.id.tvSsid);
        this.signalProgressView = root.findViewById(R.id.signalProgressView);
        this.tvSignalStatus = root.findViewById(R.id.tvSignalStatus);
        this.tvSignalDetail = root.findViewById(R.id.tvSignalDetail);
    }

    @NonNull
    public static FragmentWifiSignalAndStrengthBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWifiSignalAndStrengthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_wifi_signal_and_strength, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentWifiSignalAndStrengthBinding bind(@NonNull View view) {
        return new FragmentWifiSignalAndStrengthBinding((LinearLayout) view);
    }
}
