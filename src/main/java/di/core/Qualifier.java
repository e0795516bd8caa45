/*
 * Marker annotation that ClassKey uses as its default qualifier.
 */
package di.core;

public @interface Qualifier {}
