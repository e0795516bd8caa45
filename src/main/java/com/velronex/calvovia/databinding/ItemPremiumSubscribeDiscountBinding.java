/*
 * View binding of item_premium_subscribe_discount: one discounted plan card of the discount offer.
 */
package com.velronex.calvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velronex.calvovia.R;

public final class ItemPremiumSubscribeDiscountBinding {

    @NonNull
    public final FrameLayout root;

    @NonNull
    public final TextView recommendedText;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView actualPrice;

    @NonNull
    public final TextView discountPrice;

    @NonNull
    public final TextView percentOff;

    @NonNull
    public final LinearLayout card;

    private ItemPremiumSubscribeDiscountBinding(@NonNull FrameLayout root) {
        this.root = root;
        this.recommendedText = root.findViewById(R.id.recommendedText);
        this.name = root.findViewById(R.id.name);
        this.actualPrice = root.findViewById(R.id.actualPrice);
        this.discountPrice = root.findViewById(R.id.discountPrice);
        this.percentOff = root.findViewById(R.id.percentOff);
        this.card = root.findViewById(R.id.card);
    }

    @NonNull
    public static ItemPremiumSubscribeDiscountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_premium_subscribe_discount, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemPremiumSubscribeDiscountBinding bind(@NonNull View view) {
        return new ItemPremiumSubscribeDiscountBinding((FrameLayout) view);
    }
}
