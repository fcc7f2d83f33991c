package com.mineren.guro.util.camera;

/**
 * Matches the requested preview size against the sizes the open camera supports.
 */
final class SetSizeTask implements Task {

  final CameraManager manager;
  final PreviewSize size;

  SetSizeTask(final CameraManager manager, final PreviewSize size) {
    this.manager = manager;
    this.size = size;
  }

  @Override
  public final void execute() {
    // Needs an open camera. The matched size is applied at the next surface change or camera
    // switch.
    manager.previewSize = manager.cameraUtils.matchPreviewSize(manager.cameraHolder, size);
  }
}
