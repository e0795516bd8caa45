/*
 * Holds a FrameLayout, a BallCollisionView and a score TextView. The parameter order matches the
 * field order, and because the three types differ, a swapped argument is a compile error.
 */
package ui.binding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velronex.calvovia.customViews.BallCollisionView;

public final class BallCollisionPanelBinding {

    @NonNull

    public final FrameLayout frameLayout;

    @NonNull

    public final BallCollisionView collisionView;

    @NonNull

    public final TextView scoreLabel;

    public BallCollisionPanelBinding(@NonNull FrameLayout frameLayout, @NonNull BallCollisionView collisionView, @NonNull TextView scoreLabel) {
        this.frameLayout = frameLayout;
        this.collisionView = collisionView;
        this.scoreLabel = scoreLabel;
    }










}
