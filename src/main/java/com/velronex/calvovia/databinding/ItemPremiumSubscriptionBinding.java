/*
 * View binding of item_premium_subscription: one plan card of the subscription screen.
 */
package com.velronex.calvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velronex.calvovia.R;

public final class ItemPremiumSubscriptionBinding {

    @NonNull
    public final FrameLayout root;

    @NonNull
    public final TextView recommendedText;

    @NonNull
    public final TextView then;

    @NonNull
    public final TextView subscriptionTypeTitle;

    @NonNull
    public final TextView subscriptionPrice;

    @NonNull
    public final TextView percentOff;

    @NonNull
    public final TextView subscriptionType;

    @NonNull
    public final LinearLayout card1;

    @NonNull
    public final CheckBox checkbox;

    private ItemPremiumSubscriptionBinding(@NonNull FrameLayout root) {
        this.root = root;
        this.recommendedText = root.findViewById(R.id.recommendedText);
        this.then = root.findViewById(R.id.then);
        this.subscriptionTypeTitle = root.findViewById(R.id.subscriptionTypeTitle);
        this.subscriptionPrice = root.findViewById(R.id.subscriptionPrice);
        this.percentOff = root.findViewById(R.id.percentOff);
        this.subscriptionType = root.findViewById(R.id.subscriptionType);
        this.card1 = root.findViewById(R.id.card1);
        this.checkbox = root.findViewById(R.id.checkbox);
    }

    @NonNull
    public static ItemPremiumSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_premium_subscription, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemPremiumSubscriptionBinding bind(@NonNull View view) {
        return new ItemPremiumSubscriptionBinding((FrameLayout) view);
    }
}
