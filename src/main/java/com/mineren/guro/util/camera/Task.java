package com.mineren.guro.util.camera;

/**
 * A unit of camera work. Tasks run one at a time on the TaskQueue thread.
 */
public interface Task {
  /**
   * Execute any code as part of the queued task
   */
  void execute();
}
