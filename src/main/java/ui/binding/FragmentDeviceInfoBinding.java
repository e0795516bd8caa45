/*
 * View binding of fragment_device_info (DeviceInfoFragment2, the device status): device, display,
 * sensor, CPU and battery rows. DispatchReceiver kind 6 fills the battery rows.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.velronex.calvovia.R;

public final class FragmentDeviceInfoBinding {

    @NonNull
    public final NestedScrollView root;

    @NonNull
    public final TextView tvDeviceModel;

    @NonNull
    public final TextView tvAndroidVersion;

    @NonNull
    public final TextView tvRam;

    @NonNull
    public final TextView tvStorage;

    @NonNull
    public final TextView tvDeviceDetail;

    @NonNull
    public final TextView tvResolution;

    @NonNull
    public final TextView tvDensity;

    @NonNull
    public final TextView tvDisplayDetail;

    @NonNull
    public final TextView tvAccelerometer;

    @NonNull
    public final TextView tvMagneticField;

    @NonNull
    public final TextView tvOrientation;

    @NonNull
    public final TextView tvGyroscope;

    @NonNull
    public final TextView tvLight;

    @NonNull
    public final TextView tvDistance;

    @NonNull
    public final TextView tvTemperature;

    @NonNull
    public final TextView tvCpuHardware;

    @NonNull
    public final TextView tvCpuModel;

    @NonNull
    public final TextView tvCpuCores;

    @NonNull
    public final TextView tvCpuFrequency;

    /** Battery health. */
    @NonNull
    public final TextView conditionText;

    @NonNull
    public final TextView technologyText;

    /** Battery capacity. */
    @NonNull
    public final TextView registryValueText;

    @NonNull
    public final TextView voltageText;

    @NonNull
    public final TextView temperatureText;

    /** Charging status. */
    @NonNull
    public final TextView statusText;

    /** Power source. */
    @NonNull
    public final TextView pluggedText;

    private FragmentDeviceInfoBinding(@NonNull NestedScrollView root) {
        this.root = root;
        this.tvDeviceModel = root.findViewById(R.id.tvDeviceModel);
        this.tvAndroidVersion = root.findViewById(R.id.tvAndroidVersion);
        this.tvRam = root.findViewById(R.id.tvRam);
        this.tvStorage = root.findViewById(R.id.tvStorage);
        this.tvDeviceDetail = root.findViewById(R.id.tvDeviceDetail);
        this.tvResolution = root.findViewById(R.id.tvResolution);
        this.tvDensity = root.findViewById(R.id.tvDensity);
        this.tvDisplayDetail = root.findViewById(R.id.tvDisplayDetail);
        this.tvAccelerometer = root.findViewById(R.id.tvAccelerometer);
        this.tvMagneticField = root.findViewById(R.id.tvMagneticField);
        this.tvOrientation = root.findViewById(R.id.tvOrientation);
        this.tvGyroscope = root.findViewById(R.id.tvGyroscope);
        this.tvLight = root.findViewById(R.id.tvLight);
        this.tvDistance = root.findViewById(R.id.tvDistance);
        this.tvTemperature = root.findViewById(R.id.tvTemperature);
        this.tvCpuHardware = root.findViewById(R.id.tvCpuHardware);
        this.tvCpuModel = root.findViewById(R.id.tvCpuModel);
        this.tvCpuCores = root.findViewById(R.id.tvCpuCores);
        this.tvCpuFrequency = root.findViewById(R.id.tvCpuFrequency);
        this.conditionText = root.findViewById(R.id.conditionText);
        this.technologyText = root.findViewById(R.id.technologyText);
        this.registryValueText = root.findViewById(R.id.registryValueText);
        this.voltageText = root.findViewById(R.id.voltageText);
        this.temperatureText = root.findViewById(R.id.temperatureText);
        this.statusText = root.findViewById(R.id.statusText);
        this.pluggedText = root.findViewById(R.id.pluggedText);
    }

    @NonNull
    public static FragmentDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeviceInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_device_info, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentDeviceInfoBinding bind(@NonNull View view) {
        return new FragmentDeviceInfoBinding((NestedScrollView) view);
    }
}
