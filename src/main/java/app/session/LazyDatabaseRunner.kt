/*
 * Runs database work on one lazily opened connection. The outermost call wraps the connection and
 * installs it in the coroutine context, so nested calls reuse that same wrapper instead of making
 * another.
 */
package app.session

import app.report.ViewBindingLambda
import sqlitedriver.DatabaseConnection
import sqlitedriver.DatabaseDriver

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.withContext

class LazyDatabaseRunner(
        val databaseFactory: DatabaseDriver,
        val sessionName: String,
        val closeResource: (Any?, Any?) -> Any?,
    ) : SessionRunner {
    val lazyConnection: Lazy<DatabaseConnection> = lazy(ViewBindingLambda(this, 7))

    override fun close() {
        // Checking isInitialized first means close never opens a connection just to close it
        // again.
        if (lazyConnection.isInitialized()) {
            lazyConnection.value.close()
        }
    }

    override suspend fun useConnection(isReadOnly: Boolean, block: suspend (PooledConnection) -> Any?): Any? {
        val element = coroutineContext[ConnectionElement.KEY]
        val current = element?.connection
        // A call made inside block finds the ConnectionElement installed below and runs at once on
        // the same wrapper.
        if (current != null) {
            return block(current)
        }
        val connection = lazyConnection.value
        val pooled = PooledConnection(closeResource, connection)
        return withContext(ConnectionElement(pooled), TaskContinuation(block, pooled, 0))
    }
}
