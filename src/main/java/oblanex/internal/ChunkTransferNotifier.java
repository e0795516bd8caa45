/*
 * Sends one chunk-related request to the remote transfer service as a task, with mode choosing
 * between two transactions that share the same request shape. Both build a Bundle naming session,
 * module, slice and chunk, add the shared options bundle, attach a ChunkCallback bound to
 * completionSource, and send transaction 6 (mode 0) or 11 (any other mode) through the stub's
 * binder proxy. Results come back through the callback. The two modes differ in how a
 * RemoteException is reported.
 */
package oblanex.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import common.BinderProxy;
import common.ParcelConstants;
import common.RemoteTransactor;
import common.TaskOperation;
import common.TransferServiceStub;

public final class ChunkTransferNotifier extends TaskOperation {
    public final int mode;
    public final int sessionId;
    public final String moduleName;
    public final String sliceId;
    public final int chunkNumber;
    public final TaskCompletionSource completionSource;
    public final ExtractionService transferService;

    /**
     * tcs goes to TaskOperation, while completionSource goes to the ChunkCallback, so the remote
     * reply completes completionSource.
     */
    public ChunkTransferNotifier(ExtractionService service, TaskCompletionSource tcs, int sessionId, String moduleName, String sliceId, int chunkNumber, TaskCompletionSource completionSource, int mode) {
        super(tcs);
        this.mode = mode;
        this.sessionId = sessionId;
        this.moduleName = moduleName;
        this.sliceId = sliceId;
        this.chunkNumber = chunkNumber;
        this.completionSource = completionSource;
        this.transferService = service;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        ExtractionService transferService = this.transferService;
        int sessionId = this.sessionId;
        String moduleName = this.moduleName;
        String sliceId = this.sliceId;
        int chunkNumber = this.chunkNumber;
        TaskCompletionSource completionSource = this.completionSource;
        // Mode 0 pairs transaction 6 with a callback built with 2, and every other mode pairs
        // transaction 11 with a callback built with 1.
        switch (mode) {
            case 0:
                try {
                    TransferServiceStub stub = transferService.connection.service;
                    String appPackage = transferService.packageName;
                    Bundle bundle = new Bundle();
                    bundle.putInt("session_id", sessionId);
                    bundle.putString("module_name", moduleName);
                    bundle.putString("slice_id", sliceId);
                    bundle.putInt("chunk_number", chunkNumber);
                    // Options come from a static helper on ExtractionService, so both modes send
                    // the same options.
                    Bundle bundle2 = ExtractionService.createOptionsBundle();
                    ChunkCallback callback = new ChunkCallback(transferService, completionSource, 2);
                    BinderProxy proxy = (RemoteTransactor) stub;
                    // The parcel is written in a fixed order that the receiving side reads back:
                    // package name, then each bundle preceded by 1 to mark it present, then the
                    // callback binder.
                    Parcel data = proxy.obtainData();
                    data.writeString(appPackage);
                    int flag = ParcelConstants.flag;
                    data.writeInt(1);
                    bundle.writeToParcel(data, 0);
                    data.writeInt(1);
                    bundle2.writeToParcel(data, 0);
                    data.writeStrongBinder(callback);
                    proxy.transact(6, data);
                    return;
                } catch (RemoteException e) {
                    // In this mode a remote failure is only logged under the
                    // notifyChunkTransferred label.
                    ExtractionService.logger.error(e, "notifyChunkTransferred");
                    return;
                }
            default:
                try {
                    TransferServiceStub stub = transferService.connection.service;
                    String appPackage = transferService.packageName;
                    Bundle bundle = new Bundle();
                    bundle.putInt("session_id", sessionId);
                    bundle.putString("module_name", moduleName);
                    bundle.putString("slice_id", sliceId);
                    bundle.putInt("chunk_number", chunkNumber);
                    Bundle bundle2 = ExtractionService.createOptionsBundle();
                    ChunkCallback callback = new ChunkCallback(transferService, completionSource, 1);
                    BinderProxy proxy = (RemoteTransactor) stub;
                    Parcel data = proxy.obtainData();
                    data.writeString(appPackage);
                    int flag = ParcelConstants.flag;
                    data.writeInt(1);
                    bundle.writeToParcel(data, 0);
                    data.writeInt(1);
                    bundle2.writeToParcel(data, 0);
                    data.writeStrongBinder(callback);
                    proxy.transact(11, data);
                    return;
                } catch (RemoteException e2) {
                    // Here the failure is logged with the full chunk coordinates and also fails
                    // completionSource, so a waiting caller sees a RuntimeException wrapping the
                    // remote error.
                    ExtractionService.logger.warn("getChunkFileDescriptor(%s, %s, %d, session=%d)", moduleName, sliceId, chunkNumber, sessionId);
                    completionSource.trySetException(new RuntimeException(e2));
                    return;
                }
        }
    }
}
