/*
 * First task run on the queue worker after CameraManager is built: it turns the display rotation
 * constant into degrees, seeds frameRotation from them, starts the orientation listener and opens
 * the camera in the requested direction. SetSizeTask and SurfaceChangeTask later use the
 * cameraHolder set here.
 */
package com.mineren.guro.util.camera;

import android.app.Activity;
import android.view.Surface;

/**
 * Initial camera setup operation, it initializes camera object
 */
final class OpenTask implements Task {

  final CameraManager manager;

  OpenTask(final CameraManager manager) {
    this.manager = manager;
  }

  @Override
  public final void execute() {
    // The context is cast to Activity, so the manager must be created with an Activity context.
    switch (manager.cameraUtils.getDeviceRotation((Activity) manager.context)) {
      case Surface.ROTATION_0:
        manager.displayDegrees = 0;
        break;
      case Surface.ROTATION_90:
        manager.displayDegrees = 90;
        break;
      case Surface.ROTATION_180:
        manager.displayDegrees = 180;
        break;
      case Surface.ROTATION_270:
        manager.displayDegrees = 270;
        break;
      default:
        manager.displayDegrees = 0;
        break;
    }

    // Example: display at 90 gives (-90 + 360) % 360 = 270; the +360 keeps the remainder
    // non-negative.
    manager.frameRotation = (-manager.displayDegrees + 360) % 360;

    manager.orientationListener = new OrientationListener(this, manager.context);
    if (manager.orientationListener.canDetectOrientation()) {
      manager.orientationListener.enable();
    }

    manager.cameraHolder = manager.cameraUtils.openCamera(manager.frontFacing);
  }
}
