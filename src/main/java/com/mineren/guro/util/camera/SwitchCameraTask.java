/*
 * Flips between front and back camera on the worker thread: it stops the preview, closes the
 * current camera, opens the other direction and restarts the preview on the manager's stored
 * surfaceHolder, using the same configure, rotate, notify, buffer and start steps as
 * SurfaceChangeTask.
 */
package com.mineren.guro.util.camera;

import android.app.Activity;

import com.voipswitch.util.Logger;

/**
 * Task that handles back and front camera switch operations
 */
final class SwitchCameraTask implements Task {

  final CameraManager manager;

  SwitchCameraTask(final CameraManager manager) {
    this.manager = manager;
  }

  @Override
  public final void execute() {
    // If the preview was running, releaseCamera clears previewing and empties the task queue, so
    // the restart block below runs and tasks queued earlier are discarded.
    manager.releaseCamera();
    manager.cameraUtils.closeCamera(manager.cameraHolder);
    // The direction flips even without another camera; TabletCameraUtils then falls back to camera
    // 0 and the legacy utilities to id 1.
    manager.frontFacing = !manager.frontFacing;
    manager.cameraHolder = manager.cameraUtils.openCamera(manager.frontFacing);
    synchronized (manager.lock) {
      if (!manager.previewing) {
        try {
          // Reuses the previewSize matched by the last SetSizeTask, which was matched against the
          // previous camera.
          manager.cameraUtils.configureCamera(manager.cameraHolder, manager.previewSize);
          manager.previewRotation = manager.cameraUtils.getPreviewRotation((Activity) manager.context, manager.cameraHolder, manager.displayDegrees);
          manager.frameRotation = manager.cameraUtils.getFrameRotation(manager.cameraHolder, manager.deviceOrientation);
          manager.cameraUtils.setDisplayOrientation(manager.cameraHolder, manager.previewRotation);

          if (manager.startListener != null) {
            manager.startListener.onReady();
          }

          manager.frameSize = manager.previewSize.width * manager.previewSize.height * 12 / 8;
          manager.cameraHolder.camera.addCallbackBuffer(new byte[manager.frameSize]);
          manager.cameraHolder.camera.addCallbackBuffer(new byte[manager.frameSize]);
          manager.cameraHolder.camera.addCallbackBuffer(new byte[manager.frameSize]);

          manager.cameraHolder.camera.setPreviewCallbackWithBuffer(new PreviewFrameCallback(manager));
          // Uses the stored surfaceHolder, which surfaceDestroyed sets to null; any failure is
          // logged so the worker keeps running.
          manager.cameraHolder.camera.setPreviewDisplay(manager.surfaceHolder);
          manager.cameraHolder.camera.startPreview();
          manager.previewing = true;
        }
        catch (Exception e) {
          Logger.error(e);
          if (manager.cameraHolder.camera != null) {
            manager.releaseCamera();
          }
        }
      }
    }
  }
}
