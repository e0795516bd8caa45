/*
 * Declares a callback that receives a Provider when an event fires.
 */
package di.api;

public interface Listener {

    void onEvent(Provider provider);
}
