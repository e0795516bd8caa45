/*
 * View binding of the banner-ad slot included in several screens: a FrameLayout root holding a
 * shimmer placeholder and the container the loaded AdView is added to.
 */
package ads;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velronex.calvovia.R;

public final class AdBannerBinding {

    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final ShimmerFrameLayout shimmerLayout;

    @NonNull
    public final FrameLayout adContainer;

    public AdBannerBinding(@NonNull FrameLayout rootLayout, @NonNull ShimmerFrameLayout shimmerLayout,
                           @NonNull FrameLayout adContainer) {
        this.rootLayout = rootLayout;
        this.shimmerLayout = shimmerLayout;
        this.adContainer = adContainer;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static AdBannerBinding bind(@NonNull View rootView) {
        int missingId = R.id.shimmerLayout;
        ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, missingId);
        if (shimmerLayout != null) {
            missingId = R.id.adContainer;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, missingId);
            if (adContainer != null) {
                return new AdBannerBinding((FrameLayout) rootView, shimmerLayout, adContainer);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
    }
}
