/*
 * Keeps the locals of PhoneDocRepository.loadFilteredHistory across suspensions: an iterator, a
 * collection, counters and indexes. Resuming stores the delivered value in result and re-enters
 * loadFilteredHistory with this object.
 */
package app.jobs;

import java.util.Collection;
import java.util.Iterator;

public final class LoadFilteredHistoryContinuation extends jl.c_2 {
    public int count;
    public int index;
    public Iterator iterator;
    public int label;
    public Collection items;
    public final PhoneDocRepository owner;
    public int step;
    public Object result;

    public LoadFilteredHistoryContinuation(PhoneDocRepository phoneDocRepository, jl.c_2 continuation) {
        super(continuation);
        this.owner = phoneDocRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption of this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadFilteredHistory(this);
    }
}
