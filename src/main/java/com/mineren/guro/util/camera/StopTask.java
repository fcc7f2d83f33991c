/*
 * Queued ahead of other tasks by stopPreview; runs releaseCamera on the worker thread and leaves
 * the camera open.
 */
package com.mineren.guro.util.camera;

/**
 * Stops the camera preview
 */
final class StopTask implements Task {

  final CameraManager manager;

  StopTask(final CameraManager manager) {
    this.manager = manager;
  }

  @Override
  public final void execute() {
    manager.releaseCamera();
  }
}
