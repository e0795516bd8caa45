/*
 * View binding of activity_tools (ToolActivity; ViewBindingLambda kind 0 builds the same binding):
 * the tool grid, the premium card, the big-banner card with its frame, the small banner slot and
 * the top bar.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.velronex.calvovia.R;

import ads.AdBannerBinding;
import toolbar.ToolbarBinding;

public final class ToolActivityBinding {

    @NonNull
    private final ConstraintLayout rootLayout;

    /** The big-banner card (adLayout). */
    @NonNull
    public final MaterialCardView bigBannerContainer;

    /** The frame inside the big-banner card that the loaded AdView goes into (adView). */
    @NonNull
    public final FrameLayout bannerFrame;

    /** The small banner slot (bannerAd). */
    @NonNull
    public final AdBannerBinding bannerAdLayout;

    /** The upgrade card (premiumLayout). */
    @NonNull
    public final ConstraintLayout premiumCard;

    @NonNull
    public final ToolbarBinding toolbar;

    /** The tool grid (toolRecycleView). */
    @NonNull
    public final RecyclerView toolsRecyclerView;

    public ToolActivityBinding(@NonNull ConstraintLayout rootLayout, @NonNull MaterialCardView bigBannerContainer,
                               @NonNull FrameLayout bannerFrame, @NonNull AdBannerBinding bannerAdLayout,
                               @NonNull ConstraintLayout premiumCard, @NonNull ToolbarBinding toolbar,
                               @NonNull RecyclerView toolsRecyclerView) {
        this.rootLayout = rootLayout;
        this.bigBannerContainer = bigBannerContainer;
        this.bannerFrame = bannerFrame;
        this.bannerAdLayout = bannerAdLayout;
        this.premiumCard = premiumCard;
        this.toolbar = toolbar;
        this.toolsRecyclerView = toolsRecyclerView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ToolActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_tools, null, false));
    }

    /** premiumIcon, proTitle and upgradeTv must be present, though the binding keeps none of them. */
    @NonNull
    public static ToolActivityBinding bind(@NonNull View rootView) {
        int missingId = R.id.adLayout;
        MaterialCardView adLayout = ViewBindings.findChildViewById(rootView, missingId);
        if (adLayout != null) {
            missingId = R.id.adView;
            FrameLayout adView = ViewBindings.findChildViewById(rootView, missingId);
            if (adView != null) {
                missingId = R.id.bannerAd;
                View bannerAd = ViewBindings.findChildViewById(rootView, missingId);
                if (bannerAd != null) {
                    AdBannerBinding bannerAdBinding = AdBannerBinding.bind(bannerAd);
                    missingId = R.id.premiumIcon;
                    ImageView premiumIcon = ViewBindings.findChildViewById(rootView, missingId);
                    if (premiumIcon != null) {
                        missingId = R.id.premiumLayout;
                        ConstraintLayout premiumLayout = ViewBindings.findChildViewById(rootView, missingId);
                        if (premiumLayout != null) {
                            missingId = R.id.proTitle;
                            TextView proTitle = ViewBindings.findChildViewById(rootView, missingId);
                            if (proTitle != null) {
                                missingId = R.id.toolBar;
                                View toolBar = ViewBindings.findChildViewById(rootView, missingId);
                                if (toolBar != null) {
                                    ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolBar);
                                    missingId = R.id.toolRecycleView;
                                    RecyclerView toolRecycleView = ViewBindings.findChildViewById(rootView, missingId);
                                    if (toolRecycleView != null) {
                                        missingId = R.id.upgradeTv;
                                        TextView upgradeTv = ViewBindings.findChildViewById(rootView, missingId);
                                        if (upgradeTv != null) {
                                            return new ToolActivityBinding((ConstraintLayout) rootView, adLayout, adView,
                                                    bannerAdBinding, premiumLayout, toolbarBinding, toolRecycleView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
    }
}
