/*
 * Two-argument suspend lambda that pushes a progress value and a list into a DeviceInfoFragment's
 * views. invoke() builds a fresh copy bound to the given continuation and runs its body at once.
 * The body sets the progress bar and attaches a new adapter over the list.
 */
package ui;

import app.adapters.MultiTypeAdapter;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ProgressUpdateCoroutine extends SuspendLambda
        implements Function2<Object, Object, Object> {
    public final DeviceInfoFragment fragment;
    public final float progress;
    public final ArrayList list;

    public ProgressUpdateCoroutine(DeviceInfoFragment fragment,
                                   float progress, ArrayList list, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.progress = progress;
        this.list = list;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The copy keeps fragment, progress and list, and the scope argument is ignored.
        ProgressUpdateCoroutine coroutine =
                new ProgressUpdateCoroutine(this.fragment, this.progress, this.list, continuation);
        return coroutine;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ProgressUpdateCoroutine coroutine = (ProgressUpdateCoroutine) create(
                (CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        // The body has no suspension point, so invoke returns Unit and drops the body's return
        // value.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown here, before any view is touched.
        ResultKt.throwOnFailure(result);
        // The cast truncates toward zero, so a progress of 42.9 shows as 42.
        fragment.getBinding().progressBar.setProgress((int) progress);
        fragment.getBinding().contentView.setAdapter(new MultiTypeAdapter(list));
        return Unit.INSTANCE;
    }
}
