/*
 * View binding of fragment_recent_chat_bottom_sheet (built by ViewBindingLambda mode 2): the
 * recent-chat sheet's search field, its list and the text shown when no chat matches.
 */
package ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class RecentChatBottomSheetBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView emptySearchText;

    @NonNull
    public final RecyclerView recycleView;

    @NonNull
    public final EditText searchView;

    @NonNull
    public final View view;

    public RecentChatBottomSheetBinding(@NonNull ConstraintLayout root, @NonNull View divider,
            @NonNull TextView emptySearchText, @NonNull RecyclerView recycleView,
            @NonNull EditText searchView, @NonNull View view) {
        this.root = root;
        this.divider = divider;
        this.emptySearchText = emptySearchText;
        this.recycleView = recycleView;
        this.searchView = searchView;
        this.view = view;
    }
}
