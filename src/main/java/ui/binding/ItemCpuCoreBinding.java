/*
 * View binding of item_cpu_core (MultiTypeAdapter kind 1): one CPU core row, its number
 * (firstLabel, id tvCoreNo) and its clock (secondLabel, id tvCoreMhz).
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.velronex.calvovia.R;

public final class ItemCpuCoreBinding {

    @NonNull

    public final ConstraintLayout rootLayout;

    @NonNull

    public final TextView firstLabel;

    @NonNull

    public final TextView secondLabel;

    /**
     * firstLabel and secondLabel share a type and differ only by position. Passing them in the
     * wrong order compiles but puts each text in the other view.
     */
    public ItemCpuCoreBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView firstLabel, @NonNull TextView secondLabel) {
        this.rootLayout = rootLayout;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemCpuCoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_cpu_core, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemCpuCoreBinding bind(@NonNull View rootView) {
        int missingId = R.id.tvCoreNo;
        TextView firstLabel = ViewBindings.findChildViewById(rootView, missingId);
        if (firstLabel != null) {
            missingId = R.id.tvCoreMhz;
            TextView secondLabel = ViewBindings.findChildViewById(rootView, missingId);
            if (secondLabel != null) {
                return new ItemCpuCoreBinding((ConstraintLayout) rootView, firstLabel, secondLabel);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
    }
}
