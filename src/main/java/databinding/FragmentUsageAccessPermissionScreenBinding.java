/*
 * View binding of fragment_usage_access_permission_screen (UsageAccessFragment, the data usage
 * tool): the usage-access button, the three totals and the list of days.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.velronex.calvovia.R;

public final class FragmentUsageAccessPermissionScreenBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final Button btnAllowUsageAccess;

    @NonNull
    public final TextView mobileUsageText;

    @NonNull
    public final TextView wifiUsageText;

    @NonNull
    public final TextView totalUsageText;

    /** One row per day (ReportAdapter kind 2). */
    @NonNull
    public final RecyclerView recyclerView;

    private FragmentUsageAccessPermissionScreenBinding(@NonNull LinearLayout root) {
        this.root = root;
        this.btnAllowUsageAccess = root.findViewById(R.id.btnAllowUsageAccess);
        this.mobileUsageText = root.findViewById(R.id.mobileUsageText);
        this.wifiUsageText = root.findViewById(R.id.wifiUsageText);
        this.totalUsageText = root.findViewById(R.id.totalUsageText);
        this.recyclerView = root.findViewById(R.id.recyclerView);
    }

    @NonNull
    public static FragmentUsageAccessPermissionScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUsageAccessPermissionScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_usage_access_permission_screen, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentUsageAccessPermissionScreenBinding bind(@NonNull View view) {
        return new FragmentUsageAccessPermissionScreenBinding((LinearLayout) view);
    }
}
