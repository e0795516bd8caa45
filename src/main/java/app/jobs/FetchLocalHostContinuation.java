/*
 * Suspended state of DeviceInfoSources.fetchLocalHost: resuming stores the delivered value in
 * result and re-enters fetchLocalHost with this object, whose label and result carry over.
 */
package app.jobs;

public final class FetchLocalHostContinuation extends jl.c_2 {
    public Object result;
    public int label;
    public final DeviceInfoSources owner;

    public FetchLocalHostContinuation(DeviceInfoSources deviceInfoSources, jl.c_2 continuation) {
        super(continuation);
        this.owner = deviceInfoSources;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption of this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchLocalHost(this);
    }
}
