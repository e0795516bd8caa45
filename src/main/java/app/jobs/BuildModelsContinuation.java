/*
 * Suspended state of BillingManager.buildProductModels, holding its ArrayList of items. Resuming
 * stores the delivered value in result and re-enters buildProductModels with null and this object.
 */
package app.jobs;

import java.util.ArrayList;

public final class BuildModelsContinuation extends jl.c_2 {
    public ArrayList items;
    public int label;
    public final BillingManager owner;
    public Object result;

    public BuildModelsContinuation(BillingManager billingManager, jl.c_2 continuation) {
        super(continuation);
        this.owner = billingManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption of this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.buildProductModels(null, this);
    }
}
