package com.mineren.guro.util.camera;

import android.view.SurfaceHolder;

/**
 * Camera contract for clients. Extending SurfaceHolder.Callback lets an implementation register
 * itself on the preview surface and follow that surface's lifecycle.
 */
public interface VippieCamera extends SurfaceHolder.Callback {

  /**
   * Set the preview surface and add SurfaceHolder callback, or remove the callback when surface is null
   */
  void setPreviewDisplay(SurfaceHolder surfaceHolder);

  /**
   * Set the callback that will inform client about preview start
   */
  void setStartListener(StartListener startListener);

  /**
   * Queues a task, ahead of all others, that stops the camera preview
   */
  void stopPreview();

  /**
   * This setter may be used for camera preview resizing.
   */
  void setPreviewSize(PreviewSize previewSize);

  /**
   * Switches between front and back camera
   */
  void switchCamera();
}
