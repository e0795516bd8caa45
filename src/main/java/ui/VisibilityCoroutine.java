/*
 * Two-argument suspend lambda that toggles a loading view from a boolean. When the fragment's
 * stored size is positive, it also sets the empty view to the opposite state. create() stores the
 * boolean argument as visible on a fresh copy, and invoke() runs that copy's body at once.
 */
package ui;

import android.view.View;

import ui.binding.FragmentDeviceCleanerBinding;

import continuation.Continuation;

import events.QueuedEvent;

import functions.Function2;

import lang.Unit;

import suspend.SuspendLambda;

public final class VisibilityCoroutine extends SuspendLambda
        implements Function2 {

    /**
     * Set only by create(), so the constructor leaves it false.
     */
    public boolean visible;
    public final FragmentDeviceCleanerBinding viewBinding;
    public final StorageFragment viewModel;

    public VisibilityCoroutine(FragmentDeviceCleanerBinding fragmentDeviceCleanerBinding,
                               StorageFragment cleaningDeviceViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewBinding = fragmentDeviceCleanerBinding;
        this.viewModel = cleaningDeviceViewModel;
    }

    @Override
    public final Continuation create(Object any, Continuation right) {
        VisibilityCoroutine coroutine =
                new VisibilityCoroutine(this.viewBinding, this.viewModel, right);
        // The argument must be a Boolean; a null fails with NullPointerException when unboxed.
        coroutine.visible = ((Boolean) any).booleanValue();
        return coroutine;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Boolean value = (Boolean) p1;
        VisibilityCoroutine coroutine = (VisibilityCoroutine) create(value, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object right) {
        boolean visible = this.visible;
        QueuedEvent.throwOnFailure(right);
        View loadingView = this.viewBinding.loadingView;
        // 0 and 4 are View.VISIBLE and View.INVISIBLE, and INVISIBLE keeps the view's layout
        // space.
        loadingView.setVisibility(visible ? 0 : 4);
        // Reads the current value of sizeFlow's state, which must be a Number. When it is 0 or
        // less, emptyView keeps its previous visibility. Example: visible false with a size of
        // 2048 hides the loader and shows emptyView.
        if (((Number) this.viewModel.getViewModel().sizeFlow.state.getValue()).longValue() > 0) {
            this.viewBinding.emptyView.setVisibility(!visible ? 0 : 4);
        }
        return Unit.INSTANCE;
    }
}
