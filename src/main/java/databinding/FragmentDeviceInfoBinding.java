/*
 * View binding of fragment_cpu_monitor (DeviceInfoFragment, the CPU monitor): hardware, board and
 * processor count, the usage bar, the per-core list and the CPU details list.
 */
package databinding;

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

public final class FragmentDeviceInfoBinding {

    @NonNull
    public final NestedScrollView root;

    @NonNull
    public final TextView tvHardware;

    @NonNull
    public final TextView tvBoard;

    @NonNull
    public final TextView tvProcessor;

    /** Average CPU usage in percent. */
    @NonNull
    public final ProgressBar progressBar;

    /** The per-core clocks (MultiTypeAdapter kind 1). */
    @NonNull
    public final RecyclerView contentView;

    /** The CPU details (ReportAdapter kind 1). */
    @NonNull
    public final RecyclerView recyclerView;

    private FragmentDeviceInfoBinding(@NonNull NestedScrollView root) {
        this.root = root;
        this.tvHardware = root.findViewById(R.id.tvHardware);
        this.tvBoard = root.findViewById(R.id.tvBoard);
        this.tvProcessor = root.findViewById(R.id.tvProcessor);
        this.progressBar = root.findViewById(R.id.progressBar);
        this.contentView = root.findViewById(R.id.contentView);
        this.recyclerView = root.findViewById(R.id.recyclerView);
    }

    @NonNull
    public static FragmentDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeviceInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_cpu_monitor, parent, false);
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
