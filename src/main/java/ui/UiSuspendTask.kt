package ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Runs the branch selected by kind as a coroutine block, casting capture to the type that branch
 * expects; a mismatched pair throws ClassCastException at invoke time. Kind 0, the CPU monitor's
 * poll, is the only kind left; any other kind does nothing.
 */
class UiSuspendTask(
    private val capture: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        0 -> {
            val f = capture as DeviceInfoFragment
            // CpuPollLoop runs while the fragment is at least started and is cancelled when it
            // stops; repeatOnLifecycle returns once the fragment is destroyed.
            f.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED, CpuPollLoop(f, null))
        }
        else -> Unit
    }
}
