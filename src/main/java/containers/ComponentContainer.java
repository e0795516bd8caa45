/*
 * View binding of fragment_rewarded_ad_dialog (the rewarded-ad offer dialog): the cancel, buy
 * premium and watch ad views and the root. RewardedAdDialogFragment looks the views up and builds it.
 */
package containers;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ComponentContainer {

    @NonNull
    public final ImageView cancel;

    @NonNull
    public final TextView buyPremium;

    @NonNull
    public final TextView watchAd;

    @NonNull
    public final ConstraintLayout rootLayout;

    public ComponentContainer(@NonNull ImageView cancel, @NonNull TextView buyPremium,
                              @NonNull TextView watchAd, @NonNull ConstraintLayout rootLayout) {
        this.cancel = cancel;
        this.buyPremium = buyPremium;
        this.watchAd = watchAd;
        this.rootLayout = rootLayout;
    }
}
