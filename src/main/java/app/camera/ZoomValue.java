/*
 * Immutable holder of a minimum and maximum zoom ratio. The current zoom ratio is not stored: it
 * is fixed at 1.0 in the string form, the hash and the equality check. Two instances are therefore
 * equal exactly when both stored ratios match under Float.compare.
 */
package app.camera;

public final class ZoomValue {
    public final float minZoomRatio;
    public final float maxZoomRatio;

    public ZoomValue(float f, float f2) {
        this.minZoomRatio = f;
        this.maxZoomRatio = f2;
    }

    public String toString() {
        float zoomRatio = 1.0f;
        return "ZoomValue(zoomRatio=" + zoomRatio + ", minZoomRatio=" + this.minZoomRatio + ", maxZoomRatio=" + this.maxZoomRatio + ')';
    }

    public int hashCode() {
        return (((Float.hashCode(1.0f) * 31) + Float.hashCode(this.minZoomRatio)) * 31) + Float.hashCode(this.maxZoomRatio);
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ZoomValue) {
                ZoomValue zoomValue = (ZoomValue) obj;
                return Float.compare(1.0f, 1.0f) == 0 && Float.compare(this.minZoomRatio, zoomValue.minZoomRatio) == 0 && Float.compare(this.maxZoomRatio, zoomValue.maxZoomRatio) == 0;
            }
            return false;
        }
        return true;
    }
}
