/*
 * Runs content queries for one Context as suspending calls. Two of them hand a task object to
 * em.f0_2.N with lm.d_2.c and the caller's continuation. The other two build MediaStore LIKE
 * selections for LazyFactory.queryMedia, choosing the column by API level.
 */
package app.jobs;

import android.content.Context;
import android.os.Build;

import app.tasks2.SuspendTaskRunner;

import em.p0;

import ui.UiSuspendTask;

import util.LazyFactory;

public final class DeviceHelper {
    public final Context context;

    public DeviceHelper(Context context) {
        this.context = context;
    }

    public final Object queryMediaStore(jl.c_2 continuation) {
        lm.e_2 dispatcher = p0.a;
        return em.f0_2.N(lm.d_2.c, new UiSuspendTask(this.context, null, 5), continuation);
    }

    public final Object queryAppCache(jl.c_2 continuation) {
        lm.e_2 dispatcher = p0.a;
        return em.f0_2.N(lm.d_2.c, new SuspendTaskRunner(this.context, null, 8), continuation);
    }

    // From API 29 the MediaStore is matched on relative_path, before that on the file path.
    public final Object queryScreenshots(jl.c_2 continuation) {
        if (Build.VERSION.SDK_INT >= 29) {
            // relative_path holds the folder relative to the volume, so Pictures/Screenshots/
            // matches, as does any folder whose name contains Screenshots.
            return LazyFactory.queryMedia(this.context, "relative_path LIKE ?", new String[]{"%Screenshots%"}, continuation);
        }
        // The slashes require a whole path segment: /storage/emulated/0/Pictures/Screenshots/a.png
        // matches, but /sdcard/OldScreenshots/a.png does not.
        return LazyFactory.queryMedia(this.context, "_data LIKE ?", new String[]{"%/Screenshots/%"}, continuation);
    }

    public final Object queryWhatsAppImages(jl.c_2 continuation) {
        // Both patterns are bound on either branch, so a row matches when its folder contains
        // either name.
        String[] objArr = new String[]{"%WhatsApp Images%", "%WhatsApp Business Images%"};
        if (Build.VERSION.SDK_INT >= 29) {
            return LazyFactory.queryMedia(this.context, "relative_path LIKE ? OR relative_path LIKE ?", objArr, continuation);
        }
        return LazyFactory.queryMedia(this.context, "_data LIKE ? OR _data LIKE ?", objArr, continuation);
    }
}
