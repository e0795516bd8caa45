/*
 * Wraps a coroutine context as one element of another context, found under its companion Key, so
 * it can be looked up later.
 */
package app.net.internal

import kotlin.coroutines.CoroutineContext

public class CallContextElement(public val callContext: CoroutineContext) :
    CoroutineContext.Element {
    public override val key: CoroutineContext.Key<*> 
        get() = Key
    public companion object Key : CoroutineContext.Key<CallContextElement>
}
