/*
 * Collects one owner flow picked by kind: 0 and 1 collect the stream flows, and any other kind
 * collects the active session's states.
 */
package app.tasks2

import kotlin.jvm.internal.Ref

class FlowCollectTask(private val owner: CameraOwner, private val kind: Int) {
  suspend fun run() {
    when (kind) {
      0 -> owner.streams.updates.collect(StreamCollector(owner, 0))
      1 -> owner.streams.state.collect(StreamCollector(owner, 1))
      else -> {
      val p5 = Ref.ObjectRef<ToggleTarget?>()
      var session: SessionHandle?
      var target: ToggleTarget?
      synchronized(owner.lock) {
        session = owner.activeSession
        p5.element = owner.activeTarget
        target = p5.element
      }
      val y = session
      if (y != null && target != null) {
        y.states.collect(TargetCollector(1, p5, owner))
      }
    }
    }
  }
}
