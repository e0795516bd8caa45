/*
 * Turns an executor held in a component container into a coroutine launcher; the companion keeps
 * one shared provider for each executor kind, and type picks which annotation-qualified Executor
 * key is looked up each time create runs.
 */
package executors

import annotations.Background
import annotations.Blocking
import annotations.Lightweight
import annotations.UiThread
import coroutine.CoroutineLaunchers
import di.container.ComponentContainer
import di.core.ClassKey
import di.core.Provider
import java.util.concurrent.Executor

class ExecutorProvider(@JvmField val type: Int) : Provider<Any?> {

    /**
     * Types 0, 1 and 2 map to the blocking, lightweight and background executors, and every other
     * value falls to the UI-thread one. The cast fails if the container returns null or a
     * non-Executor.
     */
    override fun create(container: ComponentContainer): Any? = when(type) {
        0 -> CoroutineLaunchers.fromExecutor(container.get(ClassKey(Blocking::class.java, Executor::class.java)) as Executor)
        1 -> CoroutineLaunchers.fromExecutor(container.get(ClassKey(Lightweight::class.java, Executor::class.java)) as Executor)
        2 -> CoroutineLaunchers.fromExecutor(container.get(ClassKey(Background::class.java, Executor::class.java)) as Executor)
        else-> CoroutineLaunchers.fromExecutor(container.get(ClassKey(UiThread::class.java, Executor::class.java)) as Executor)
    }

    companion object {
        @JvmField val BLOCKING = ExecutorProvider(0)
        @JvmField val LIGHTWEIGHT = ExecutorProvider(1)
        @JvmField val BACKGROUND = ExecutorProvider(2)
        @JvmField val UI = ExecutorProvider(3)
    }
}
