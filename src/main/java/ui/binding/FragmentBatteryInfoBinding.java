/*
 * View binding of fragment_battery_info (CpuUsageFragment, the battery info tool): the level bar,
 * the BatteryManager figures and the battery rows. DeviceStateSource writes the short-named fields.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.velronex.calvovia.R;

public final class FragmentBatteryInfoBinding {

    @NonNull
    public final NestedScrollView root;

    /** Battery level in percent. */
    @NonNull
    public final ProgressBar c;

    /** Shown until the first battery broadcast arrives. */
    @NonNull
    public final ProgressBar d;

    /** Average current, mA. */
    @NonNull
    public final TextView b;

    /** Current now, mA. */
    @NonNull
    public final TextView e;

    /** Energy counter, mWh. */
    @NonNull
    public final TextView g;

    /** Charge counter, mAh. */
    @NonNull
    public final TextView h;

    /** The battery rows (ReportAdapter kind 0). */
    @NonNull
    public final RecyclerView recyclerView;

    private FragmentBatteryInfoBinding(@NonNull NestedScrollView root) {
        this.root = root;
        this.c = root.findViewById(R.id.batteryLevel);
        this.d = root.findViewById(R.id.batteryLoading);
        this.b = root.findViewById(R.id.averageCurrent);
        this.e = root.findViewById(R.id.currentNow);
        this.g = root.findViewById(R.id.energyCounter);
        this.h = root.findViewById(R.id.chargeCounter);
        this.recyclerView = root.findViewById(R.id.recyclerView);
    }

    @NonNull
    public static FragmentBatteryInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBatteryInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_battery_info, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentBatteryInfoBinding bind(@NonNull View view) {
        return new FragmentBatteryInfoBinding((NestedScrollView) view);
    }
}
