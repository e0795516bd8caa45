/*
 * View binding of fragment_wifi_speed_test (WifiSpeedTestFragment): the top bar, the gauge with
 * its number and unit, the start button, the in-progress indicator and the ping, jitter, download
 * and upload labels.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velronex.calvovia.R;
import com.velronex.calvovia.customViews.SpeedometerView;

import toolbar.ToolbarBinding;

public final class FragmentWifiSpeedTestBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final SpeedometerView speedometer;

    @NonNull
    public final TextView speedValueText;

    @NonNull
    public final TextView speedUnitText;

    @NonNull
    public final Button startTestButton;

    @NonNull
    public final ProgressBar testInProgressView;

    @NonNull
    public final LinearLayout progressLayout;

    @NonNull
    public final TextView pingText;

    @NonNull
    public final TextView jitterText;

    @NonNull
    public final TextView downloadSpeedText;

    @NonNull
    public final TextView uploadSpeedText;

    private FragmentWifiSpeedTestBinding(@NonNull ConstraintLayout root) {
        this.root = root;
        this.toolbar = ToolbarBinding.bind(root.findViewById(R.id.toolbar));
        this.speedometer = root.findViewById(R.id.speedometer);
        this.speedValueText = root.findViewById(R.id.speedValueText);
        this.speedUnitText = root.findViewById(R.id.speedUnitText);
        this.startTestButton = root.findViewById(R.id.startTestButton);
        this.testInProgressView = root.findViewById(R.id.testInProgressView);
        this.progressLayout = root.findViewById(R.id.progressLayout);
        this.pingText = root.findViewById(R.id.pingText);
        this.jitterText = root.findViewById(R.id.jitterText);
        this.downloadSpeedText = root.findViewById(R.id.downloadSpeedText);
        this.uploadSpeedText = root.findViewById(R.id.uploadSpeedText);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentWifiSpeedTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWifiSpeedTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_wifi_speed_test, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentWifiSpeedTestBinding bind(@NonNull View view) {
        return new FragmentWifiSpeedTestBinding((ConstraintLayout) view);
    }
}
