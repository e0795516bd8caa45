/*
 * View binding of fragment_after_test (AfterTestFragment, the result page): the top bar, the
 * result animation and description, try again (nextButton) and next/finish (resultButton), the
 * name of the next test, and the banner slot (adContainer, holding frameLayout that receives the
 * ad).
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.velronex.calvovia.R;

import toolbar.ToolbarBinding;

public final class AfterTestBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ToolbarBinding header;

    @NonNull
    public final LottieAnimationView resultAnimation;

    @NonNull
    public final TextView description;

    @NonNull
    public final AppCompatButton nextButton;

    @NonNull
    public final AppCompatButton resultButton;

    @NonNull
    public final LinearLayout detailContainer;

    @NonNull
    public final TextView beforeTestName;

    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final FrameLayout frameLayout;

    private AfterTestBinding(@NonNull ConstraintLayout rootLayout, @NonNull ToolbarBinding header,
                             @NonNull LottieAnimationView resultAnimation, @NonNull TextView description,
                             @NonNull AppCompatButton nextButton, @NonNull AppCompatButton resultButton,
                             @NonNull LinearLayout detailContainer, @NonNull TextView beforeTestName,
                             @NonNull FrameLayout adContainer, @NonNull FrameLayout frameLayout) {
        this.rootLayout = rootLayout;
        this.header = header;
        this.resultAnimation = resultAnimation;
        this.description = description;
        this.nextButton = nextButton;
        this.resultButton = resultButton;
        this.detailContainer = detailContainer;
        this.beforeTestName = beforeTestName;
        this.adContainer = adContainer;
        this.frameLayout = frameLayout;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static AfterTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AfterTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_after_test, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AfterTestBinding bind(@NonNull View rootView) {
        int missingId = R.id.toolBar;
        View toolBar = ViewBindings.findChildViewById(rootView, missingId);
        if (toolBar != null) {
            ToolbarBinding header = ToolbarBinding.bind(toolBar);
            missingId = R.id.lotti;
            LottieAnimationView resultAnimation = ViewBindings.findChildViewById(rootView, missingId);
            if (resultAnimation != null) {
                missingId = R.id.status;
                TextView description = ViewBindings.findChildViewById(rootView, missingId);
                if (description != null) {
                    missingId = R.id.tryAgain;
                    AppCompatButton nextButton = ViewBindings.findChildViewById(rootView, missingId);
                    if (nextButton != null) {
                        missingId = R.id.next;
                        AppCompatButton resultButton = ViewBindings.findChildViewById(rootView, missingId);
                        if (resultButton != null) {
                            missingId = R.id.nextTestIs;
                            LinearLayout detailContainer = ViewBindings.findChildViewById(rootView, missingId);
                            if (detailContainer != null) {
                                missingId = R.id.nextTestName;
                                TextView beforeTestName = ViewBindings.findChildViewById(rootView, missingId);
                                if (beforeTestName != null) {
                                    missingId = R.id.adContainer;
                                    FrameLayout adContainer = ViewBindings.findChildViewById(rootView, missingId);
                                    if (adContainer != null) {
                                        missingId = R.id.adView;
                                        FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, missingId);
                                        if (frameLayout != null) {
                                            return new AfterTestBinding((ConstraintLayout) rootView, header,
                                                    resultAnimation, description, nextButton, resultButton,
                                                    detailContainer, beforeTestName, adContainer, frameLayout);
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
