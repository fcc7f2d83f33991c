/*
 * Camera utilities for platform levels with several camera ids and CameraInfo: cameras are chosen
 * by facing, and preview and frame rotation come from each camera's mounted orientation, the
 * display rotation and the sensed device orientation. Application flags for tablets and flipped
 * front cameras adjust the front camera's angles. Because isOrientationAdjustable returns true,
 * CameraManager reports the frameRotation that OrientationListener and the start tasks compute
 * here.
 */
package com.mineren.guro.util.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

import com.mineren.guro.VippieApplication;
import com.voipswitch.util.Logger;

final class TabletCameraUtils extends GingerbreadCameraUtils {

  private boolean isTablet;

  public TabletCameraUtils() {
    this.isTablet = VippieApplication.getInstance().isTablet();
    Logger.debug("VippieCameraApiL9: isTablet: " + isTablet);
  }

  /**
   * Opens the first front facing camera when requested and available, otherwise camera 0.
   *
   * @param frontCamera flag indicating initial camera direction
   * @return camera holder object with initialized camera
   */
  @Override
  public final CameraHolder openCamera(boolean frontCamera) {
    // Camera 0 is the default and the fallback when no front facing camera is found.
    int cameraId = 0;

    if (frontCamera) {
      Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
      int numberOfCameras = Camera.getNumberOfCameras();
      for (int cameraNumber = 0; cameraNumber < numberOfCameras; ++cameraNumber) {
        Camera.getCameraInfo(cameraNumber, cameraInfo);
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
          cameraId = cameraNumber;
          break;
        }
      }
    }

    return new CameraHolder(Camera.open(cameraId), cameraId);
  }

  @Override
  public final boolean hasFrontCamera() {
    // Counts cameras only; more than one is taken to mean a front camera exists.
    return Camera.getNumberOfCameras() > 1;
  }

  @Override
  public final int getPreviewRotation(Activity activity, CameraHolder cameraHolder, int displayDegree) {
    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    Camera.getCameraInfo(cameraHolder.cameraId, cameraInfo);

    // The displayDegree argument is replaced by the live display rotation, so the caller's value
    // is ignored.
    switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
      case Surface.ROTATION_0:
        displayDegree = 0;
        break;
      case Surface.ROTATION_90:
        displayDegree = 90;
        break;
      case Surface.ROTATION_180:
        displayDegree = 180;
        break;
      case Surface.ROTATION_270:
        displayDegree = 270;
        break;
      default:
        displayDegree = 0;
        break;
    }

    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
      if (VippieApplication.getInstance().isFrontCameraFlipped()) {
        displayDegree += 180;
      }
      // Front preview is mirrored, hence the negated angle. Example: orientation 270, display 90
      // gives (360 - (90 + 270) % 360) % 360 = 0; with the flip flag the display becomes 270 and
      // the result is (360 - 180) % 360 = 180.
      return (360 - (displayDegree + cameraInfo.orientation) % 360) % 360;
    } else {
      // Back camera example: orientation 90 with display 90 gives (90 - 90 + 360) % 360 = 0.
      return (cameraInfo.orientation - displayDegree + 360) % 360;
    }
  }

  @Override
  public final int getCameraOrientation(CameraHolder cameraHolder) {
    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    Camera.getCameraInfo(cameraHolder.cameraId, cameraInfo);
    return cameraInfo.orientation;
  }

  @Override
  public final boolean isOrientationAdjustable() {
    return true;
  }

  @Override
  public final int getFrameRotation(CameraHolder cameraHolder, int detectedOrientation) {
    int frameRotation;
    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    Camera.getCameraInfo(cameraHolder.cameraId, cameraInfo);
    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
      frameRotation = cameraInfo.orientation - detectedOrientation;
      // Example front camera at 270 with device 90: not a tablet gives |180 % 360| = 180, a tablet
      // gives |0| = 0; Math.abs turns a negative remainder positive, so device 270 on a tablet
      // gives |-180| = 180.
      frameRotation = Math.abs((isTablet ? frameRotation - 180 : frameRotation) % 360);
      if (VippieApplication.getInstance().isFrontCameraFlipped()) {
        frameRotation += 180;
        frameRotation %= 360;
      }
    } else {
      // Back camera example: orientation 90 with device 270 gives (90 + 270 + 360) % 360 = 0.
      frameRotation = (cameraInfo.orientation + detectedOrientation + 360) % 360;
    }

    return frameRotation;
  }
}
