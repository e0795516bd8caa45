/*
 * View binding of fragment_test (app.ui.test.TestFragment, the start page of a test): the guide
 * animation, the test's name and guide text, start and skip, and the banner slot (adContainer,
 * holding frameLayout that receives the ad).
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.velronex.calvovia.R;

public final class FragmentTestBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final TextView testName;

    @NonNull
    public final TextView description;

    @NonNull
    public final AppCompatButton startButton;

    @NonNull
    public final AppCompatButton skipButton;

    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final FrameLayout frameLayout;

    private FragmentTestBinding(@NonNull ConstraintLayout rootLayout, @NonNull LottieAnimationView animationView,
                                @NonNull TextView testName, @NonNull TextView description,
                                @NonNull AppCompatButton startButton, @NonNull AppCompatButton skipButton,
                                @NonNull FrameLayout adContainer, @NonNull FrameLayout frameLayout) {
        this.rootLayout = rootLayout;
        this.animationView = animationView;
        this.testName = testName;
        this.description = description;
        this.startButton = startButton;
        this.skipButton = skipButton;
        this.adContainer = adContainer;
        this.frameLayout = frameLayout;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_test, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTestBinding bind(@NonNull View rootView) {
        int missingId = R.id.lotti;
        LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, missingId);
        if (animationView != null) {
            missingId = R.id.testName;
            TextView testName = ViewBindings.findChildViewById(rootView, missingId);
            if (testName != null) {
                missingId = R.id.description;
                TextView description = ViewBindings.findChildViewById(rootView, missingId);
                if (description != null) {
                    missingId = R.id.start;
                    AppCompatButton startButton = ViewBindings.findChildViewById(rootView, missingId);
                    if (startButton != null) {
                        missingId = R.id.skip;
                        AppCompatButton skipButton = ViewBindings.findChildViewById(rootView, missingId);
                        if (skipButton != null) {
                            missingId = R.id.adContainer;
                            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, missingId);
                            if (adContainer != null) {
                                missingId = R.id.adView;
                                FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, missingId);
                                if (frameLayout != null) {
                                    return new FragmentTestBinding((ConstraintLayout) rootView, animationView,
                                            testName, description, startButton, skipButton, adContainer,
                                            frameLayout);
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
