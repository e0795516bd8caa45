// Stand-in for CameraX's androidx.camera:camera-view (not served here): the preview view of the
// camera tests' layouts. Like the real PreviewView it is a FrameLayout; the camera tests open the
// camera through android.hardware.camera2 and put their own TextureView into it.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class PreviewView extends FrameLayout {
    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
