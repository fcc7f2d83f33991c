/*
 * Worker loop for TaskQueue: takes the head task and runs it while holding the task list's lock,
 * or waits on that lock when the list is empty, until the queue's stopped flag is set.
 */
package com.mineren.guro.util.camera;

import com.voipswitch.util.Logger;

final class TaskQueueThread extends Thread {

  final TaskQueue queue;

  TaskQueueThread(final TaskQueue queue, final String name) {
    super(name);
    this.queue = queue;
  }

  @Override
  public final void run() {
    queue.stopped = false;
    while (!queue.stopped) {
      synchronized (queue.tasks) {
        final Task task = queue.tasks.pollFirst();
        if (task != null) {
          // Tasks run with the list locked, so enqueue calls from other threads block until the
          // current task ends.
          task.execute();
        }
        else {
          try {
            queue.tasks.wait();
          } catch (InterruptedException e) {
            Logger.warn(e.getMessage());
          }
        }
      }
    }
  }
}
