/*
 * View binding of fragment_subscription: the plan row, the offer text, the testimonial pager with
 * its three dots and the screen's buttons.
 */
package bindings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.velronex.calvovia.R;

public final class FragmentSubscriptionBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView crossBtn;

    @NonNull
    public final CircularProgressIndicator progressIndicator;

    @NonNull
    public final RecyclerView recyclerViewPremiumSubscription;

    @NonNull
    public final TextView subscriptionExplanationHeading;

    @NonNull
    public final TextView subscriptionExplanationDes;

    @NonNull
    public final ViewPager2 feedbackViewPager;

    @NonNull
    public final View one;

    @NonNull
    public final View two;

    @NonNull
    public final View three;

    @NonNull
    public final TextView btnSubscribe;

    @NonNull
    public final TextView watchAdsText;

    @NonNull
    public final TextView privacy;

    @NonNull
    public final TextView terms;

    @NonNull
    public final TextView cancelSub;

    private FragmentSubscriptionBinding(@NonNull LinearLayout root) {
        this.root = root;
        this.crossBtn = root.findViewById(R.id.crossBtn);
        this.progressIndicator = root.findViewById(R.id.progressIndicator);
        this.recyclerViewPremiumSubscription = root.findViewById(R.id.recyclerViewPremiumSubscription);
        this.subscriptionExplanationHeading = root.findViewById(R.id.subscriptionExplanationHeading);
        this.subscriptionExplanationDes = root.findViewById(R.id.subscriptionExplanationDes);
        this.feedbackViewPager = root.findViewById(R.id.feedbackViewPager);
        this.one = root.findViewById(R.id.one);
        this.two = root.findViewById(R.id.two);
        this.three = root.findViewById(R.id.three);
        this.btnSubscribe = root.findViewById(R.id.btnSubscribe);
        this.watchAdsText = root.findViewById(R.id.watchAdsText);
        this.privacy = root.findViewById(R.id.privacy);
        this.terms = root.findViewById(R.id.terms);
        this.cancelSub = root.findViewById(R.id.cancelSub);
    }

    @NonNull
    public static FragmentSubscriptionBinding bind(@NonNull View view) {
        return new FragmentSubscriptionBinding((LinearLayout) view);
    }
}
