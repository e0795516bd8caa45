/*
 * Supplies one shared instance through INSTANCE; the class holds no other state.
 */
package app.camera;

public final class SingletonHolder {
    public static final SingletonHolder INSTANCE = new SingletonHolder();
}
