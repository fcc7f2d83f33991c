/*
 * Extends the legacy utilities by applying the preview rotation to the camera display and by
 * reading the real display rotation constant instead of 0.
 */
package com.mineren.guro.util.camera;

import android.app.Activity;

class GingerbreadCameraUtils extends LegacyCameraUtils {
  @Override
  public final void setDisplayOrientation(CameraHolder cameraHolder, int previewRotation) {
    cameraHolder.camera.setDisplayOrientation(previewRotation);
  }

  @Override
  public final int getDeviceRotation(Activity activity) {
    return activity.getWindowManager().getDefaultDisplay().getRotation();
  }

}
