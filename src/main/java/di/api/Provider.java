/*
 * Declares a source of objects, which callers read through get().
 */
package di.api;

/**
 * Supplies an object on request.
 */
public interface Provider {

    Object get();
}
