/*
 * Runnable that passes a stored payload to a stored handler when it runs.
 */
package task.runner;

import handler.TaskHandler;

import payload.TaskPayload;

public final class TaskRunnable implements Runnable {
  public final int switchCode;
  public final TaskHandler handler;
  public final TaskPayload payload;

  public TaskRunnable(TaskHandler handler,
      TaskPayload payload, int handleId) {
    this.switchCode = handleId;
    this.handler = handler;
    this.payload = payload;
  }

  @Override
  public final void run() {
    // Every switchCode, zero or any other value, ends in the same handle(payload) call.
    switch (switchCode) {
      case 0:
        handler.handle(payload);
        return;
      default:
        handler.handle(payload);
        return;
    }
  }
}
