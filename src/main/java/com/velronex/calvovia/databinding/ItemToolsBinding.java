/*
 * View binding of item_tools: one tile of the tool grid (icon, title and the "ad" badge).
 */
package com.velronex.calvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velronex.calvovia.R;

public final class ItemToolsBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView ad;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    private ItemToolsBinding(@NonNull LinearLayout root) {
        this.root = root;
        this.ad = root.findViewById(R.id.ad);
        this.icon = root.findViewById(R.id.icon);
        this.title = root.findViewById(R.id.title);
    }

    @NonNull
    public static ItemToolsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_tools, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemToolsBinding bind(@NonNull View view) {
        return new ItemToolsBinding((LinearLayout) view);
    }
}
