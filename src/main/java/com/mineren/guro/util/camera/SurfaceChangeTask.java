/*
 * Starts the preview on the worker thread once a surface has its size: under the manager lock it
 * configures the camera with the matched previewSize, computes preview and frame rotation,
 * notifies the start listener, registers three callback buffers and a PreviewFrameCallback,
 * attaches the surface and starts the preview. previewing is set last, so it becomes true only
 * after startPreview returned.
 */
package com.mineren.guro.util.camera;

import android.app.Activity;
import android.view.SurfaceHolder;

import com.voipswitch.util.Logger;

/**
 * Configure camera with preview size and rotation, add frame buffers and start the preview on the given surface
 */
final class SurfaceChangeTask implements Task {

  final CameraManager manager;
  final SurfaceHolder holder;

  SurfaceChangeTask(final CameraManager manager, final SurfaceHolder holder) {
    this.manager = manager;
    this.holder = holder;
  }

  @Override
  public final void execute() {
    synchronized (manager.lock) {
      // Checked again under the lock because surfaceChanged tests previewing before queueing, and
      // an earlier queued change may have started the preview meanwhile.
      if (!manager.previewing) {
        try {
          manager.cameraUtils.configureCamera(manager.cameraHolder, manager.previewSize);
          manager.previewRotation = manager.cameraUtils.getPreviewRotation((Activity) manager.context, manager.cameraHolder, manager.displayDegrees);
          manager.frameRotation = manager.cameraUtils.getFrameRotation(manager.cameraHolder, manager.deviceOrientation);
          manager.cameraUtils.setDisplayOrientation(manager.cameraHolder, manager.previewRotation);

          if (manager.startListener != null) {
            manager.startListener.onReady();
          }

          // NV21 uses 12 bits per pixel, so 640x480 needs 640 * 480 * 12 / 8 = 460800 bytes per
          // buffer; three buffers let the camera fill one while others are still being processed.
          manager.frameSize = manager.previewSize.width * manager.previewSize.height * 12 / 8;
          manager.cameraHolder.camera.addCallbackBuffer(new byte[manager.frameSize]);
          manager.cameraHolder.camera.addCallbackBuffer(new byte[manager.frameSize]);
          manager.cameraHolder.camera.addCallbackBuffer(new byte[manager.frameSize]);

          manager.cameraHolder.camera.setPreviewCallbackWithBuffer(new PreviewFrameCallback(manager));
          manager.cameraHolder.camera.setPreviewDisplay(holder);
          manager.cameraHolder.camera.startPreview();
          manager.previewing = true;
        }
        catch (Exception e) {
          // Failures are logged rather than thrown, so the worker thread keeps running the
          // following tasks.
          Logger.error(e);
          if (manager.cameraHolder.camera != null) {
            manager.releaseCamera();
          }
        }
      }
    }
  }
}
