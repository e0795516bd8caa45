/*
 * Groups the views of a report screen laid out as nine numbered cells. Each cell is a cluster of
 * TextViews with, depending on the cell, an ImageView, a RecyclerView or a plain View used as a
 * divider. Every reference is passed once through the constructor and kept in a public final
 * field, so callers fill the cells by reading the fields directly. The cells do not share one
 * shape. Code that handles them together must address each cell's members by name rather than
 * assume a common pattern.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ReportViews {

    /**
     * Cells 1 and 2 have the same five members: title, subtitle and detail TextViews, an icon and
     * a RecyclerView.
     */
    @NonNull

    public final TextView cell1Title;

    @NonNull

    public final TextView cell1Subtitle;

    @NonNull

    public final TextView cell1Detail;

    @NonNull

    public final ImageView cell1Icon;

    @NonNull

    public final RecyclerView cell1List;

    @NonNull

    public final TextView cell2Title;

    @NonNull

    public final TextView cell2Subtitle;

    @NonNull

    public final TextView cell2Detail;

    @NonNull

    public final ImageView cell2Icon;

    @NonNull

    public final RecyclerView cell2List;

    /**
     * Cell 3 has four TextViews and a divider, with no icon or list.
     */
    @NonNull

    public final TextView cell3Title;

    @NonNull

    public final TextView cell3Subtitle;

    @NonNull

    public final TextView cell3Detail;

    @NonNull

    public final TextView cell3Extra;

    @NonNull

    public final View cell3Divider;

    /**
     * Cell 4 declares its divider before its title, and the constructor takes them in that same
     * order. It has no detail TextView.
     */
    @NonNull

    public final View cell4Divider;

    @NonNull

    public final TextView cell4Title;

    @NonNull

    public final TextView cell4Subtitle;

    @NonNull

    public final ImageView cell4Icon;

    @NonNull

    public final RecyclerView cell4List;

    /**
     * Cell 5 is text only: six TextViews, with no icon, list or divider.
     */
    @NonNull

    public final TextView cell5Title;

    @NonNull

    public final TextView cell5Subtitle;

    @NonNull

    public final TextView cell5Detail;

    @NonNull

    public final TextView cell5Extra;

    @NonNull

    public final TextView cell5Note;

    @NonNull

    public final TextView cell5Value;

    /**
     * Cells 6 and 7 each hold a title, icon, list, subtitle, detail and divider. In both the
     * fields and the constructor, the icon and list come straight after the title.
     */
    @NonNull

    public final TextView cell6Title;

    @NonNull

    public final ImageView cell6Icon;

    @NonNull

    public final RecyclerView cell6List;

    @NonNull

    public final TextView cell6Subtitle;

    @NonNull

    public final TextView cell6Detail;

    @NonNull

    public final View cell6Divider;

    @NonNull

    public final TextView cell7Title;

    @NonNull

    public final ImageView cell7Icon;

    @NonNull

    public final RecyclerView cell7List;

    @NonNull

    public final TextView cell7Subtitle;

    @NonNull

    public final TextView cell7Detail;

    @NonNull

    public final View cell7Divider;

    /**
     * Cell 8 has the most members, seven. Its icon and list sit between subtitle and detail, and
     * it adds an extra TextView and a divider.
     */
    @NonNull

    public final TextView cell8Title;

    @NonNull

    public final TextView cell8Subtitle;

    @NonNull

    public final ImageView cell8Icon;

    @NonNull

    public final RecyclerView cell8List;

    @NonNull

    public final TextView cell8Detail;

    @NonNull

    public final TextView cell8Extra;

    @NonNull

    public final View cell8Divider;

    /**
     * Cell 9 has only a title, a subtitle and a divider.
     */
    @NonNull

    public final TextView cell9Title;

    @NonNull

    public final TextView cell9Subtitle;

    @NonNull

    public final View cell9Divider;

    public ReportViews(@NonNull ConstraintLayout rootView, @NonNull TextView cell1Title,
                        @NonNull TextView cell1Subtitle, @NonNull TextView cell1Detail,
                        @NonNull ImageView cell1Icon, @NonNull RecyclerView cell1List,
                        @NonNull TextView cell2Title, @NonNull TextView cell2Subtitle,
                        @NonNull TextView cell2Detail, @NonNull ImageView cell2Icon,
                        @NonNull RecyclerView cell2List, @NonNull TextView cell3Title,
                        @NonNull TextView cell3Subtitle, @NonNull TextView cell3Detail,
                        @NonNull TextView cell3Extra, @NonNull View cell3Divider,
                        @NonNull View cell4Divider, @NonNull TextView cell4Title,
                        @NonNull TextView cell4Subtitle, @NonNull ImageView cell4Icon,
                        @NonNull RecyclerView cell4List, @NonNull TextView cell5Title,
                        @NonNull TextView cell5Subtitle, @NonNull TextView cell5Detail,
                        @NonNull TextView cell5Extra, @NonNull TextView cell5Note,
                        @NonNull TextView cell5Value, @NonNull TextView cell6Title,
                        @NonNull ImageView cell6Icon, @NonNull RecyclerView cell6List,
                        @NonNull TextView cell6Subtitle, @NonNull TextView cell6Detail,
                        @NonNull View cell6Divider, @NonNull TextView cell7Title,
                        @NonNull ImageView cell7Icon, @NonNull RecyclerView cell7List,
                        @NonNull TextView cell7Subtitle, @NonNull TextView cell7Detail,
                        @NonNull View cell7Divider, @NonNull TextView cell8Title,
                        @NonNull TextView cell8Subtitle, @NonNull ImageView cell8Icon,
                        @NonNull RecyclerView cell8List, @NonNull TextView cell8Detail,
                        @NonNull TextView cell8Extra, @NonNull View cell8Divider,
                        @NonNull TextView cell9Title, @NonNull TextView cell9Subtitle,
                        @NonNull View cell9Divider) {

        // Each parameter is stored under the field of the same name, one block per cell, in the
        // same order as the parameter list.
        this.cell1Title = cell1Title;
        this.cell1Subtitle = cell1Subtitle;
        this.cell1Detail = cell1Detail;
        this.cell1Icon = cell1Icon;
        this.cell1List = cell1List;
        this.cell2Title = cell2Title;
        this.cell2Subtitle = cell2Subtitle;
        this.cell2Detail = cell2Detail;
        this.cell2Icon = cell2Icon;
        this.cell2List = cell2List;
        this.cell3Title = cell3Title;
        this.cell3Subtitle = cell3Subtitle;
        this.cell3Detail = cell3Detail;
        this.cell3Extra = cell3Extra;
        this.cell3Divider = cell3Divider;
        this.cell4Divider = cell4Divider;
        this.cell4Title = cell4Title;
        this.cell4Subtitle = cell4Subtitle;
        this.cell4Icon = cell4Icon;
        this.cell4List = cell4List;
        this.cell5Title = cell5Title;
        this.cell5Subtitle = cell5Subtitle;
        this.cell5Detail = cell5Detail;
        this.cell5Extra = cell5Extra;
        this.cell5Note = cell5Note;
        this.cell5Value = cell5Value;
        this.cell6Title = cell6Title;
        this.cell6Icon = cell6Icon;
        this.cell6List = cell6List;
        this.cell6Subtitle = cell6Subtitle;
        this.cell6Detail = cell6Detail;
        this.cell6Divider = cell6Divider;
        this.cell7Title = cell7Title;
        this.cell7Icon = cell7Icon;
        this.cell7List = cell7List;
        this.cell7Subtitle = cell7Subtitle;
        this.cell7Detail = cell7Detail;
        this.cell7Divider = cell7Divider;
        this.cell8Title = cell8Title;
        this.cell8Subtitle = cell8Subtitle;
        this.cell8Icon = cell8Icon;
        this.cell8List = cell8List;
        this.cell8Detail = cell8Detail;
        this.cell8Extra = cell8Extra;
        this.cell8Divider = cell8Divider;
        this.cell9Title = cell9Title;
        this.cell9Subtitle = cell9Subtitle;
        this.cell9Divider = cell9Divider;
    }










}
