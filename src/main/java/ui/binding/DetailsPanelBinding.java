/*
 * Groups the views of a detail panel made of several titled sections, plus a nested
 * ToolbarBinding. Each section pairs TextViews with a ConstraintLayout or a RecyclerView. All
 * references arrive in one constructor call and stay fixed afterwards, so callers read them
 * directly instead of looking each view up again.
 */
package ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import toolbar.ToolbarBinding;

public final class DetailsPanelBinding {

    @NonNull

    public final ConstraintLayout rootLayout;

    @NonNull

    public final RecyclerView primaryList;

    @NonNull

    public final TextView primaryTitle;

    @NonNull

    public final ConstraintLayout summaryLayout;

    @NonNull

    public final TextView summaryText;

    @NonNull

    public final ConstraintLayout detailLayout;

    @NonNull

    public final TextView detailTitle;

    @NonNull

    public final TextView detailText;

    @NonNull

    public final RecyclerView detailList;

    @NonNull

    public final RecyclerView footerList;

    @NonNull

    public final RecyclerView bottomList;

    @NonNull

    public final ToolbarBinding footerBinding;

    @NonNull

    public final TextView footerTitle;

    @NonNull

    public final ConstraintLayout bottomLayout;

    @NonNull

    public final TextView bottomTitle;

    @NonNull

    public final TextView footerText;

    @NonNull

    public final ConstraintLayout headerLayout;

    @NonNull

    public final TextView bottomText;

    public DetailsPanelBinding(@NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout headerLayout, @NonNull RecyclerView primaryList, @NonNull TextView primaryTitle,

                                @NonNull ConstraintLayout summaryLayout, @NonNull TextView summaryText, @NonNull ConstraintLayout detailLayout,

                                @NonNull TextView detailTitle, @NonNull TextView detailText, @NonNull RecyclerView detailList,

                                @NonNull ToolbarBinding footerBinding, @NonNull TextView footerTitle, @NonNull TextView footerText,

                                @NonNull RecyclerView footerList, @NonNull ConstraintLayout bottomLayout, @NonNull TextView bottomTitle,

                                @NonNull TextView bottomText, @NonNull RecyclerView bottomList) {
        // Assignments follow the parameter order, not the field order. Adding or removing a view
        // means changing the field, the parameter list and this block together.
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.primaryList = primaryList;
        this.primaryTitle = primaryTitle;
        this.summaryLayout = summaryLayout;
        this.summaryText = summaryText;
        this.detailLayout = detailLayout;
        this.detailTitle = detailTitle;
        this.detailText = detailText;
        this.detailList = detailList;
        this.footerBinding = footerBinding;
        this.footerTitle = footerTitle;
        this.footerText = footerText;
        this.footerList = footerList;
        this.bottomLayout = bottomLayout;
        this.bottomTitle = bottomTitle;
        this.bottomText = bottomText;
        this.bottomList = bottomList;
    }










}
