/*
 * View binding of the AI chat screen (layout activity_ai), built by ScreenFactory case 21: the
 * views of the screen together with the nested toolbar and banner bindings. Every reference is handed in once through the constructor and is then read directly
 * from the public final fields. Nothing is created, looked up or checked here.
 */
package ui.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdBannerBinding;
import toolbar.ToolbarBinding;

public final class SearchResultsBinding {

    @NonNull

    public final ConstraintLayout rootLayout;

    public final EditText searchInput;

    @NonNull

    public final ConstraintLayout emptyStateLayout;

    @NonNull

    public final RecyclerView resultsList;

    @NonNull

    public final ProgressBar loadingIndicator;

    @NonNull

    public final ImageView recentChatButton;

    public final ImageView sendButton;

    @NonNull

    public final ToolbarBinding footerBinding;

    @NonNull

    public final RecyclerView suggestionList;

    @NonNull

    public final AdBannerBinding contentBinding;

    /**
     * Arguments are positional and several share a type: two ImageViews, two RecyclerViews and two
     * ConstraintLayouts. Swapping neighbours such as resultsList and suggestionList still compiles
     * but wires the wrong view. The parameter order also differs from the field order.
     */
    public SearchResultsBinding(@NonNull ConstraintLayout rootLayout, ImageView sendButton, AdBannerBinding contentBinding,

                                 EditText searchInput, RecyclerView resultsList, ConstraintLayout emptyStateLayout,

                                 ProgressBar loadingIndicator, ImageView recentChatButton, RecyclerView suggestionList,

                                 @NonNull ToolbarBinding footerBinding) {
        this.rootLayout = rootLayout;
        this.sendButton = sendButton;
        this.contentBinding = contentBinding;
        this.searchInput = searchInput;
        this.resultsList = resultsList;
        this.emptyStateLayout = emptyStateLayout;
        this.loadingIndicator = loadingIndicator;
        this.recentChatButton = recentChatButton;
        this.suggestionList = suggestionList;
        this.footerBinding = footerBinding;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }










}
