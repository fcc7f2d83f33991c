package com.mineren.guro.util.camera;

import android.hardware.Camera;

/**
 * Pairs an open camera with the id used to open it. The id drives every rotation lookup.
 */
final class CameraHolder {

  /**
   * Camera reference
   */
  public Camera camera;
  /**
   * Integer representation of rear and front camera
   */
  public int cameraId;

  public CameraHolder(Camera camera, int cameraId) {
    this.camera = camera;
    this.cameraId = cameraId;
  }

}
