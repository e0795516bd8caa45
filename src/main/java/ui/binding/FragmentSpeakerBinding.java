/*
 * View binding of fragment_speaker_test (SpeakerTestFragment): one progress spinner and one result
 * icon for each of the four checks (volume, left, right, both) and the banner slot.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.velronex.calvovia.R;

public final class FragmentSpeakerBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ProgressBar volumeProgress;

    @NonNull
    public final ImageView volumeIcon;

    @NonNull
    public final ProgressBar leftToneProgress;

    @NonNull
    public final ImageView leftToneIcon;

    @NonNull
    public final ProgressBar rightToneProgress;

    @NonNull
    public final ImageView rightToneIcon;

    @NonNull
    public final ProgressBar bothToneProgress;

    @NonNull
    public final ImageView bothToneIcon;

    @NonNull
    public final FrameLayout adContainer;

    private FragmentSpeakerBinding(@NonNull LinearLayout root) {
        this.root = root;
        this.volumeProgress = root.findViewById(R.id.volumeProgress);
        this.volumeIcon = root.findViewById(R.id.volumeIcon);
        this.leftToneProgress = root.findViewById(R.id.leftToneProgress);
        this.leftToneIcon = root.findViewById(R.id.leftToneIcon);
        this.rightToneProgress = root.findViewById(R.id.rightToneProgress);
        this.rightToneIcon = root.findViewById(R.id.rightToneIcon);
        this.bothToneProgress = root.findViewById(R.id.bothToneProgress);
        this.bothToneIcon = root.findViewById(R.id.bothToneIcon);
        this.adContainer = root.findViewById(R.id.adContainer);
    }

    @NonNull
    public static FragmentSpeakerBinding inflate(@NonNull LayoutInflater inflater) {
        return new FragmentSpeakerBinding((LinearLayout) inflater.inflate(R.layout.fragment_speaker_test, null, false));
    }
}
