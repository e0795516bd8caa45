/*
 * View binding of fragment_alarm_tone_test (AlarmToneTestFragment): the alarm animation, the
 * "heard it" and "did not hear it" buttons and the banner slot.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import com.airbnb.lottie.LottieAnimationView;
import com.velronex.calvovia.R;

public final class FragmentAlarmToneBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final AppCompatButton passButton;

    @NonNull
    public final AppCompatButton failButton;

    @NonNull
    public final FrameLayout adContainer;

    private FragmentAlarmToneBinding(@NonNull LinearLayout root) {
        this.root = root;
        this.animationView = root.findViewById(R.id.animationView);
        this.passButton = root.findViewById(R.id.passButton);
        this.failButton = root.findViewById(R.id.failButton);
        this.adContainer = root.findViewById(R.id.adContainer);
    }

    @NonNull
    public static FragmentAlarmToneBinding inflate(@NonNull LayoutInflater inflater) {
        return new FragmentAlarmToneBinding((LinearLayout) inflater.inflate(R.layout.fragment_alarm_tone_test, null, false));
    }
}
