/*
 * Holds a ConstraintLayout root, a nested AdBannerBinding, a CompassView and a heading TextView.
 * The class stores the references only, so updating the compass or its heading text is done
 * through these fields.
 */
package ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velronex.calvovia.customViews.CompassView;

import ads.AdBannerBinding;

public final class CompassPanelBinding {

    @NonNull

    public final ConstraintLayout rootLayout;

    @NonNull

    public final AdBannerBinding contentBinding;

    @NonNull

    public final TextView headingLabel;

    @NonNull

    public final CompassView compassView;

    /**
     * The compass view is passed before the heading label, the reverse of the field order. All
     * four types differ, so misplaced arguments fail to compile.
     */
    public CompassPanelBinding(@NonNull ConstraintLayout rootLayout, @NonNull AdBannerBinding contentBinding,

                                @NonNull CompassView compassView, @NonNull TextView headingLabel) {
        this.rootLayout = rootLayout;
        this.contentBinding = contentBinding;
        this.compassView = compassView;
        this.headingLabel = headingLabel;
    }










}
