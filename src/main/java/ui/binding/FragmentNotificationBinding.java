/*
 * View binding of fragment_notification_tone_test (NotificationToneTestFragment): the
 * "heard it" and "did not hear it" buttons and the banner slot.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import com.velronex.calvovia.R;

public final class FragmentNotificationBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final AppCompatButton passButton;

    @NonNull
    public final AppCompatButton failButton;

    @NonNull
    public final FrameLayout adContainer;

    private FragmentNotificationBinding(@NonNull LinearLayout root) {
        this.root = root;
        this.passButton = root.findViewById(R.id.passButton);
        this.failButton = root.findViewById(R.id.failButton);
        this.adContainer = root.findViewById(R.id.adContainer);
    }

    @NonNull
    public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return new FragmentNotificationBinding((LinearLayout) inflater.inflate(R.layout.fragment_notification_tone_test, null, false));
    }
}
