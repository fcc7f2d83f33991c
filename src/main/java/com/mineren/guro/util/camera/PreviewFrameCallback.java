package com.mineren.guro.util.camera;

import android.hardware.Camera;

import com.voipswitch.pjsipwrapper.PJSIPVideo;
import com.voipswitch.util.Logger;

/**
 * Process camera preview frame buffer if preview is running and return buffer to the camera when finished
 */
final class PreviewFrameCallback implements Camera.PreviewCallback {

  final CameraManager manager;
  final PreviewSize size;

  PreviewFrameCallback(final CameraManager manager) {
    this.manager = manager;
    // The size the camera was configured with. A later size change waits for the next start.
    this.size = manager.previewSize;
  }

  @Override
  public final void onPreviewFrame(byte[] frameBuffer, Camera camera) {
    // Frames are passed on only while previewing. The buffer is always handed back, because with
    // buffered callbacks the camera stops delivering frames once its queued buffers run out.
    if (manager.previewing) {
      try {
        PJSIPVideo.onFrameCaptured(frameBuffer, size.width, size.height, manager.getFrameRotation());
      } catch (Exception e) {
        Logger.error(e);
      }
    }

    camera.addCallbackBuffer(frameBuffer);
  }
}
