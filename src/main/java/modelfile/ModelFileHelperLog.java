/*
 * Constructs a GmsLogger tagged ModelFileHelper once at class load, keeping no reference to it.
 */
package modelfile;

import com.google.android.gms.common.internal.GmsLogger;

public final class ModelFileHelperLog {
    static {
        new GmsLogger("ModelFileHelper", "");
    }
}
