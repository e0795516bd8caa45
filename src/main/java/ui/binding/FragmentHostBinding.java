/*
 * Wraps one FragmentContainerView, the only reference it holds. Nothing here adds or replaces
 * fragments.
 */
package ui.binding;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;

public final class FragmentHostBinding {

    @NonNull

    public final FragmentContainerView fragmentContainer;

    public FragmentHostBinding(@NonNull FragmentContainerView fragmentContainer) {
        this.fragmentContainer = fragmentContainer;
    }










}
