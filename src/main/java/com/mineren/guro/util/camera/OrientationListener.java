/*
 * Snaps sensor angles to 0, 90 or 270 degrees within a 15 degree window and, on a change, stores
 * the new orientation in the shared CameraManager and recomputes frameRotation through the camera
 * utilities. It reaches the manager through the OpenTask that created it.
 */
package com.mineren.guro.util.camera;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

/**
 * Tracks device orientation and updates the frame rotation when it changes
 */
final class OrientationListener extends OrientationEventListener {

  final OpenTask setup;

  OrientationListener(OpenTask setup, Context context) {
    super(context, SensorManager.SENSOR_DELAY_NORMAL);
    this.setup = setup;
  }

  @Override
  public final void onOrientationChanged(int orientation) {
    int newOrientation = setup.manager.deviceOrientation;
    // Negative angles mean the orientation is unknown and are ignored; angles outside the three
    // windows, such as 200, keep the previous orientation.
    if (orientation >= 0) {
      if (orientation > 345 || orientation < 15) {
        newOrientation = 0;
      }
      else if (orientation > 75 && orientation < 105) {
        newOrientation = 90;
      }
      else if (orientation > 255 && orientation < 285) {
        newOrientation = 270;
      }

      if (newOrientation != setup.manager.deviceOrientation) {
        setup.manager.deviceOrientation = newOrientation;
        setup.manager.frameRotation = setup.manager.cameraUtils.getFrameRotation(setup.manager.cameraHolder, setup.manager.deviceOrientation);
      }
    }
  }
}
