/*
 * View binding of item_home_recycle_view_parent_shimmer: one shimmering placeholder section with
 * its list of placeholder rows.
 */
package com.velronex.calvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velronex.calvovia.R;

public final class ItemHomeRecycleViewParentShimmerBinding {

    @NonNull
    public final ShimmerFrameLayout root;

    @NonNull
    public final RecyclerView recycleView;

    private ItemHomeRecycleViewParentShimmerBinding(@NonNull ShimmerFrameLayout root,
            @NonNull RecyclerView recycleView) {
        this.root = root;
        this.recycleView = recycleView;
    }

    @NonNull
    public static ItemHomeRecycleViewParentShimmerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_home_recycle_view_parent_shimmer, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemHomeRecycleViewParentShimmerBinding bind(@NonNull View rootView) {
        RecyclerView recycleView = ViewBindings.findChildViewById(rootView, R.id.recycleView);
        if (recycleView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.recycleView));
        }
        return new ItemHomeRecycleViewParentShimmerBinding((ShimmerFrameLayout) rootView, recycleView);
    }
}
