/*
 * Holds fixed references to the views of a search screen, together with two nested bindings of
 * other types. Every reference is handed in once through the constructor and is then read directly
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

    public final ImageView clearButton;

    public final ImageView backImage;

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
    public SearchResultsBinding(@NonNull ConstraintLayout rootLayout, ImageView backImage, AdBannerBinding contentBinding,

                                 EditText searchInput, RecyclerView resultsList, ConstraintLayout emptyStateLayout,

                                 ProgressBar loadingIndicator, ImageView clearButton, RecyclerView suggestionList,

                                 @NonNull ToolbarBinding footerBinding) {
        this.rootLayout = rootLayout;
        this.backImage = backImage;
        this.contentBinding = contentBinding;
        this.searchInput = searchInput;
        this.resultsList = resultsList;
        this.emptyStateLayout = emptyStateLayout;
        this.loadingIndicator = loadingIndicator;
        this.clearButton = clearButton;
        this.suggestionList = suggestionList;
        this.footerBinding = footerBinding;
    }










}
