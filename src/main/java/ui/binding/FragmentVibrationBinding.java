/*
 * View binding of fragment_vibration_test (VibrationTestFragment): the "vibrating" panel with its
 * counter text, the answer panel with buttons 1-9, retry and fail, and the banner slot.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import com.velronex.calvovia.R;

public final class FragmentVibrationBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final View vibratingView;

    @NonNull
    public final TextView counterText;

    @NonNull
    public final View answerLayout;

    @NonNull
    public final AppCompatButton button1;

    @NonNull
    public final AppCompatButton button2;

    @NonNull
    public final AppCompatButton button3;

    @NonNull
    public final AppCompatButton button4;

    @NonNull
    public final AppCompatButton button5;

    @NonNull
    public final AppCompatButton button6;

    @NonNull
    public final AppCompatButton button7;

    @NonNull
    public final AppCompatButton button8;

    @NonNull
    public final AppCompatButton button9;

    @NonNull
    public final AppCompatButton retryButton;

    @NonNull
    public final AppCompatButton failButton;

    @NonNull
    public final FrameLayout adContainer;

    private FragmentVibrationBinding(@NonNull LinearLayout root) {
        this.root = root;
        this.vibratingView = root.findViewById(R.id.vibratingView);
        this.counterText = root.findViewById(R.id.counterText);
        this.answerLayout = root.findViewById(R.id.answerLayout);
        this.button1 = root.findViewById(R.id.button1);
        this.button2 = root.findViewById(R.id.button2);
        this.button3 = root.findViewById(R.id.button3);
        this.button4 = root.findViewById(R.id.button4);
        this.button5 = root.findViewById(R.id.button5);
        this.button6 = root.findViewById(R.id.button6);
        this.button7 = root.findViewById(R.id.button7);
        this.button8 = root.findViewById(R.id.button8);
        this.button9 = root.findViewById(R.id.button9);
        this.retryButton = root.findViewById(R.id.retryButton);
        this.failButton = root.findViewById(R.id.failButton);
        this.adContainer = root.findViewById(R.id.adContainer);
    }

    @NonNull
    public static FragmentVibrationBinding inflate(@NonNull LayoutInflater inflater) {
        return new FragmentVibrationBinding((LinearLayout) inflater.inflate(R.layout.fragment_vibration_test, null, false));
    }
}
