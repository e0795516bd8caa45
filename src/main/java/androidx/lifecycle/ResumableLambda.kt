/*
 * Implements one suspend function type whose constructors pack up to four arguments into untyped
 * fields, and whose invoke picks a private method by kind that casts those fields back to their
 * real types. Which fields hold what depends on the constructor used, so each method reads only
 * the fields its constructor fills. The receiver passed to invoke is used only by kinds 1 and 4.
 */
package androidx.lifecycle

import io.ktor.client.engine.okhttp.DEFAULT_CLOSE_REASON_ERROR
import io.ktor.client.engine.okhttp.OkHttpWebsocketSession
import io.ktor.client.engine.okhttp.UnsupportedFrameTypeException
import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession
import io.ktor.client.statement.HttpStatement
import io.ktor.utils.io.x_2
import io.ktor.websocket.CloseReason
import io.ktor.websocket.Frame
import io.ktor.websocket.i
import io.ktor.websocket.r_2
import io.ktor.websocket.readReason
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.KSerializer
import okhttp3.Request
import okio.ByteString.Companion.toByteString
import rk.SerializationConverter
import ui.CpuPollLoop
import java.nio.charset.Charset

/**
 * Suspend block shared by several call sites; [kind] selects the body that runs:
 * 0 runs a block while a lifecycle is started, 1 forwards outgoing frames to an OkHttp
 * web socket, 2 opens a client web socket session, 3 answers pings with pongs and
 * 4 writes a serialized flow.
 */
@Suppress("UNCHECKED_CAST")
class ResumableLambda : suspend (Any?) -> Unit {
    /**
     * Fixed at construction; any value other than 0 to 3 falls through to writeFlow in invoke.
     */
    private val kind: Int
    /**
     * Holds a constructor argument whose type depends on kind, e.g. for kind 1 spillW is the
     * OkHttpWebsocketSession and spillX the Request.
     */
    private val spillU: Any?
    private val spillV: Any?
    private val spillW: Any?
    private val spillX: Any?

    constructor(lifecycle: Lifecycle, scope: CoroutineScope, block: CpuPollLoop) {
        kind = 0
        spillU = null
        spillV = lifecycle
        spillW = scope
        spillX = block
    }

    /**
     * Used for kinds 1 to 3: first and second are the session and Request, the HttpStatement and
     * session deferred, or the ping channel and outgoing channel.
     */
    constructor(first: Any?, second: Any?, kind: Int) {
        this.kind = kind
        spillU = null
        spillV = null
        spillW = first
        spillX = second
    }

    constructor(converter: SerializationConverter, flow: Any?, serializer: KSerializer<*>, charset: Charset) {
        kind = 4
        spillU = converter
        spillV = flow
        spillW = serializer
        spillX = charset
    }

    override suspend fun invoke(receiver: Any?) {
        when (kind) {
            0 -> runWhileStarted()
            1 -> sendOutgoingFrames(receiver as ActorScope<Frame>)
            2 -> openSession()
            3 -> answerPings()
            else -> writeFlow(receiver as x_2)
        }
    }

    private suspend fun runWhileStarted() {
        val lifecycle = spillV as Lifecycle
        // A destroyed lifecycle never reaches STARTED again, so no observer is added and the call
        // returns at once.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return
        }
        // These refs let the observer built inside the suspension lambda hand its launched job and
        // itself back to the finally block.
        val launchedJob = Ref.ObjectRef<Job?>()
        val observer = Ref.ObjectRef<LifecycleObserver?>()
        try {
            // The lambda never resumes the continuation itself; the wait ends only when code
            // holding it resumes it or the coroutine is cancelled.
            suspendCancellableCoroutine<Unit> { continuation ->
                val startEvent = Lifecycle.Event.ON_START
                val cancelEvent = m_2.a(Lifecycle.State.STARTED)
                val mutex = Mutex()
                val startObserver = p0(
                    startEvent,
                    launchedJob,
                    spillW as CoroutineScope,
                    cancelEvent,
                    continuation,
                    mutex,
                    spillX as CpuPollLoop,
                )
                observer.element = startObserver
                lifecycle.addObserver(startObserver)
            }
        } finally {
            // Runs on cancellation as well, so the job is always cancelled and the observer
            // removed; the null-safe calls cover a lambda that never ran.
            launchedJob.element?.cancel()
            observer.element?.let { lifecycle.removeObserver(it) }
        }
    }

    private suspend fun sendOutgoingFrames(scope: ActorScope<Frame>) {
        val session = spillW as OkHttpWebsocketSession
        // Awaiting session.self suspends until that value is available, before any frame is read.
        val websocket = session.engine.newWebSocket(spillX as Request, session.self.await())
        // Replaced only by a Close frame whose code is known and not CLOSED_ABNORMALLY, e.g. 1000
        // is kept while 1006 or an unknown 4000 leaves this default.
        var closeReason = DEFAULT_CLOSE_REASON_ERROR
        try {
            // When the actor channel closes, the loop ends and finally closes the socket with the
            // default reason.
            for (frame in scope.channel) {
                when (frame) {
                    is Frame.Binary -> websocket.send(frame.data.toByteString(0, frame.data.size))
                    is Frame.Text -> websocket.send(String(frame.data, Charsets.UTF_8))
                    is Frame.Close -> {
                        val reason = frame.readReason()!!
                        val knownCode = CloseReason.Codes.byCode(reason.code)
                        if (knownCode != null && knownCode != CloseReason.Codes.CLOSED_ABNORMALLY) {
                            closeReason = reason
                        }
                        // A Close frame stops sending; the return still passes through finally,
                        // which closes the socket.
                        return
                    }
                    else -> throw UnsupportedFrameTypeException(frame)
                }
            }
        } finally {
            try {
                websocket.close(closeReason.code.toInt(), closeReason.message)
            } catch (cause: Throwable) {
                // If closing fails, the connection is dropped outright and the failure is still
                // rethrown.
                websocket.cancel()
                throw cause
            }
        }
    }

    private suspend fun openSession() {
        val sessionDeferred = spillX as CompletableDeferred<DefaultClientWebSocketSession>
        try {
            (spillW as HttpStatement).body<DefaultClientWebSocketSession, Unit> { session ->
                val sessionCompleted = CompletableDeferred<Unit>()
                // Callers awaiting the deferred get the session here, long before body returns.
                sessionDeferred.complete(session)
                session.outgoing.invokeOnClose { cause ->
                    if (cause != null) {
                        sessionCompleted.completeExceptionally(cause)
                    } else {
                        sessionCompleted.complete(Unit)
                    }
                }
                // Keeps the body block suspended until the outgoing channel closes, so the session
                // stays usable; a closing cause is rethrown here.
                sessionCompleted.await()
            }
        } catch (cause: Throwable) {
            // Covers failures before a session exists so awaiters see the error; once the deferred
            // is completed this call returns false and changes nothing.
            sessionDeferred.completeExceptionally(cause)
        }
    }

    private suspend fun answerPings() {
        val pings = spillW as ReceiveChannel<Frame.Ping>
        val outgoing = spillX as SendChannel<Frame>
        try {
            // consumeEach cancels the ping channel when the loop ends or throws.
            pings.consumeEach { ping ->
                i.a.l("Received ping message, sending pong message")
                // Each pong carries the same payload as the ping it answers.
                outgoing.send(Frame.Pong(ping.data, r_2.a))
            }
        } catch (closed: ClosedSendChannelException) {
            // The outgoing channel is closed, so there is nobody left to answer.
        }
    }

    /**
     * Uses all four fields set by the third constructor, with the invoke receiver as the writer.
     */
    private suspend fun writeFlow(writer: x_2) {
        SerializationConverter.serializeFlow(
            spillU as SerializationConverter,
            spillV as Flow<*>,
            spillW as KSerializer<Any?>,
            spillX as Charset,
            writer,
        )
    }
}
