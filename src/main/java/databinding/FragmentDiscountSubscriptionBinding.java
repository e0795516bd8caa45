/*
 * View binding of fragment_discount_subscription: two countdown rows, the two plan rows that share
 * one adapter, the testimonial pager with its three dots, the loading and content groups and the
 * screen's buttons.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.velronex.calvovia.R;

public final class FragmentDiscountSubscriptionBinding {

    @NonNull
    public final FrameLayout root;

    @NonNull
    public final TextView crossBtn;

    @NonNull
    public final TextView hoursText;

    @NonNull
    public final TextView minutesText;

    @NonNull
    public final TextView secondsText;

    @NonNull
    public final ProgressBar loadingView;

    @NonNull
    public final LinearLayout contentView;

    @NonNull
    public final RecyclerView firstRecycleView;

    @NonNull
    public final ViewPager2 feedbackViewPager;

    @NonNull
    public final View one;

    @NonNull
    public final View two;

    @NonNull
    public final View three;

    @NonNull
    public final TextView hoursText2;

    @NonNull
    public final TextView minutesText2;

    @NonNull
    public final TextView secondsText2;

    @NonNull
    public final RecyclerView secondRecycleView;

    @NonNull
    public final TextView subscribeBtn;

    @NonNull
    public final TextView expiredTxt;

    @NonNull
    public final TextView privacy;

    @NonNull
    public final TextView terms;

    @NonNull
    public final TextView cancelSub;

    private FragmentDiscountSubscriptionBinding(@NonNull FrameLayout root) {
        this.root = root;
        this.crossBtn = root.findViewById(R.id.crossBtn);
        this.hoursText = root.findViewById(R.id.hoursText);
        this.minutesText = root.findViewById(R.id.minutesText);
        this.secondsText = root.findViewById(R.id.secondsText);
        this.loadingView = root.findViewById(R.id.loadingView);
        this.contentView = root.findViewById(R.id.contentView);
        this.firstRecycleView = root.findViewById(R.id.firstRecycleView);
        this.feedbackViewPager = root.findViewById(R.id.feedbackViewPager);
        this.one = root.findViewById(R.id.one);
        this.two = root.findViewById(R.id.two);
        this.three = root.findViewById(R.id.three);
        this.hoursText2 = root.findViewById(R.id.hoursText2);
        this.minutesText2 = root.findViewById(R.id.minutesText2);
        this.secondsText2 = root.findViewById(R.id.secondsText2);
        this.secondRecycleView = root.findViewById(R.id.secondRecycleView);
        this.subscribeBtn = root.findViewById(R.id.subscribeBtn);
        this.expiredTxt = root.findViewById(R.id.expiredTxt);
        this.privacy = root.findViewById(R.id.privacy);
        this.terms = root.findViewById(R.id.terms);
        this.cancelSub = root.findViewById(R.id.cancelSub);
    }

    @NonNull
    public static FragmentDiscountSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_discount_subscription, null, false);
        return new FragmentDiscountSubscriptionBinding((FrameLayout) view);
    }
}
