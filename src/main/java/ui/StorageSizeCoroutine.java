/*
 * Two suspend lambdas share this class, told apart by switchCode. Mode 0 is built from a cleaner
 * screen binding; it takes a byte count as its first argument and writes it as a two-line readable
 * size into contentView. Mode 1 is built from a TestListObserver and a captured size; it sets up a
 * live-data observation of the AiChatMessage table through the repository database's invalidation
 * tracker. In both modes create() builds a copy and invoke() runs it at once.
 */
package ui;

import android.widget.TextView;

import androidx.lifecycle.g0_2;
import androidx.room.InvalidationTracker;
import androidx.room.j0_2;
import androidx.room.n0_2;

import ui.binding.FragmentDeviceCleanerBinding;

import com.velronex.calvovia.dataBase.db.PhoneDocDataBase_Impl;

import continuation.Continuation;

import dispatch.DispatchAction;

import events.QueuedEvent;

import functions.Function2;

import java.util.Arrays;
import java.util.Locale;

import app.fragment.ObserverLambda;

import lang.Unit;

import livedata.LiveDataContainer;

import app.ui.test2.ObserverCallback;

import app.jobs.PhoneDocRepository;

import scope.CoroutineScope;

import suspend.SuspendLambda;

import app.billing.TestListObserver;

public final class StorageSizeCoroutine extends SuspendLambda
        implements Function2 {

    /**
     * 0 comes from the binding constructor and 1 from the observer constructor, and every switch
     * treats any non-zero value as mode 1.
     */
    public final int switchCode;
    /**
     * Holds either a FragmentDeviceCleanerBinding or a TestListObserver, cast back according to
     * switchCode.
     */
    public final Object listener;
    /**
     * In mode 0 create() sets it from the argument; in mode 1 it keeps the constructor value and
     * the argument is ignored.
     */
    public long size;

    public StorageSizeCoroutine(FragmentDeviceCleanerBinding binding, Continuation left) {
        super(2, left);
        this.switchCode = 0;
        this.listener = binding;
    }

    public StorageSizeCoroutine(TestListObserver listObserver, long size, Continuation cont) {
        super(2, cont);
        this.switchCode = 1;
        this.listener = listObserver;
        this.size = size;
    }

    @Override
    public final Continuation create(Object value, Continuation left) {
        switch (switchCode) {
            case 0:
                StorageSizeCoroutine coroutine =
                        new StorageSizeCoroutine((FragmentDeviceCleanerBinding) this.listener, left);
                // The argument must be a Number; its long value becomes the size shown later.
                coroutine.size = ((Number) value).longValue();
                return coroutine;
            default:
                return new StorageSizeCoroutine((TestListObserver) this.listener, this.size, left);
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (switchCode) {
            case 0: {
                Number number = (Number) p1;
                long longValue = number.longValue();
                StorageSizeCoroutine coroutine = (StorageSizeCoroutine) create(Long.valueOf(longValue),
                        (Continuation) p2);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            default: {
                // Mode 1 expects a CoroutineScope as its first argument, and the cast fails for
                // anything else.
                StorageSizeCoroutine coroutine2 = (StorageSizeCoroutine) create((CoroutineScope) p1,
                        (Continuation) p2);
                Unit unit2 = Unit.INSTANCE;
                coroutine2.invokeSuspend(unit2);
                return unit2;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object right) {
        switch (switchCode) {
            case 0: {
                long size = this.size;
                QueuedEvent.throwOnFailure(right);
                TextView textView = ((FragmentDeviceCleanerBinding) this.listener).contentView;
                String str;
                // Zero and negative sizes return early, since log10 of zero is negative infinity.
                if (size <= 0) {
                    str = "0\nB";
                } else {
                    double d = size;
                    String[] strArr = {"B", "KB", "MB", "GB", "TB"};
                    // j is the whole power of 1024 at or below the size. For 1536, 3.186 / 3.010 =
                    // 1.06, so j = 1 and the text is 1.50 over KB; 1023 gives j = 0 and 1023.00
                    // over B. The unit array covers j from 0 to 4, that is, sizes below 1024^5.
                    int j = (int) (Math.log10(d) / Math.log10(1024.0));
                    // Locale.US fixes the dot as the decimal separator whatever the device locale
                    // is.
                    str = String.format(Locale.US, "%.2f\n%s",
                            Arrays.copyOf(new Object[] {
                                    Double.valueOf(d / Math.pow(1024.0, (double) j)), strArr[j]},
                                    2));
                }
                textView.setText(str);
                return Unit.INSTANCE;
            }
            default: {
                QueuedEvent.throwOnFailure(right);
                TestListObserver guardTestListObserver = (TestListObserver) this.listener;
                PhoneDocRepository repository = guardTestListObserver.repository;
                long size2 = this.size;
                InvalidationTracker invalidationTracker =
                        ((PhoneDocDataBase_Impl) repository.historyDao.database).getInvalidationTracker();
                String[] tables = {"AiChatMessage"};
                // The callback carries the captured size together with the code 2.
                DispatchAction callback = new DispatchAction(size2, 2);
                invalidationTracker.c.g(tables);
                LiveDataContainer container = invalidationTracker.h;
                // Observe the chat messages table and forward changes to the observer.
                g0_2 liveData = new n0_2((j0_2) container.database, container, tables, callback);
                ObserverCallback observerCallback = new ObserverCallback(guardTestListObserver, 16);
                // The observer is wrapped twice, first with code 16 and then with code 20, before
                // it is attached.
                liveData.f(new ObserverLambda(20, observerCallback));
                return Unit.INSTANCE;
            }
        }
    }
}
