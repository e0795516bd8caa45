/*
 * View binding of fragment_device_cleaner (StorageFragment, the device cleaner tool): the total, the
 * loader, and one card with its size per category.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velronex.calvovia.R;

public final class FragmentDeviceCleanerBinding {

    @NonNull
    public final FrameLayout root;

    @NonNull
    public final TextView tvTotalStorage;

    @NonNull
    public final ProgressBar pbLoader;

    /** The cards, hidden while loading. */
    @NonNull
    public final LinearLayout parentLayout;

    @NonNull
    public final LinearLayout apkCard;

    @NonNull
    public final TextView tvApkSize;

    @NonNull
    public final LinearLayout cacheCard;

    @NonNull
    public final TextView tvCacheSize;

    @NonNull
    public final LinearLayout mediaCard;

    @NonNull
    public final TextView tvMediaSize;

    @NonNull
    public final LinearLayout largeFilesCard;

    @NonNull
    public final TextView tvLargeFilesSize;

    @NonNull
    public final LinearLayout duplicateCard;

    private FragmentDeviceCleanerBinding(@NonNull FrameLayout root) {
        this.root = root;
        this.tvTotalStorage = root.findViewById(R.id.tvTotalStorage);
        this.pbLoader = root.findViewById(R.id.pbLoader);
        this.parentLayout = root.findViewById(R.id.parentLayout);
        this.apkCard = root.findViewById(R.id.apkCard);
        this.tvApkSize = root.findViewById(R.id.tvApkSize);
        this.cacheCard = root.findViewById(R.id.cacheCard);
        this.tvCacheSize = root.findViewById(R.id.tvCacheSize);
        this.mediaCard = root.findViewById(R.id.mediaCard);
        this.tvMediaSize = root.findViewById(R.id.tvMediaSize);
        this.largeFilesCard = root.findViewById(R.id.largeFilesCard);
        this.tvLargeFilesSize = root.findViewById(R.id.tvLargeFilesSize);
        this.duplicateCard = root.findViewById(R.id.duplicateCard);
    }

    @NonNull
    public static FragmentDeviceCleanerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeviceCleanerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_device_cleaner, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentDeviceCleanerBinding bind(@NonNull View view) {
        return new FragmentDeviceCleanerBinding((FrameLayout) view);
    }
}
