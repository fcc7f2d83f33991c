/*
 * Runs on the task queue worker as the last step of shutdown: it stops any running preview,
 * disables orientation tracking, releases the camera, then stops the queue and drops the buffers
 * and the start listener.
 */
package com.mineren.guro.util.camera;

/**
 * Close camera operation, it stops the preview and frees the camera, listener, task queue and buffers.
 */
final class CloseTask implements Task {

  final CameraManager manager;

  CloseTask(final CameraManager manager) {
    this.manager = manager;
  }

  @Override
  public final void execute() {
    manager.releaseCamera();

    if (manager.orientationListener != null) {
      manager.orientationListener.disable();
      manager.orientationListener = null;
    }

    if (manager.cameraHolder != null) {
      manager.cameraUtils.closeCamera(manager.cameraHolder);
      manager.cameraHolder = null;
    }

    // Stopping the queue from inside its own worker sets the stop flag, so the loop exits once
    // this task returns, and any tasks still waiting are discarded.
    if (manager.taskQueue != null) {
      manager.taskQueue.stop();
      manager.taskQueue = null;
    }

    if (manager.bufferQueue != null) {
      manager.bufferQueue.clear();
      manager.bufferQueue = null;
    }

    manager.startListener = null;
  }
}
