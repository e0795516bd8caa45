/*
 * Holds one shared AtomicCounter, created once at class load from 0.
 */
package app.camera;

public abstract class ZeroHolder {
    public static final atomic.AtomicCounter ZERO = com.bumptech.glide.c_2.h(0);
}
