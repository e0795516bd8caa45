/*
 * A Module implementation that declares no members of its own.
 */
package di.core;

import modules.Module;

public final class EmptyModule implements Module {}
