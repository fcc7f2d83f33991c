package com.mineren.guro.util.camera;

import android.app.Activity;

/**
 * This interface introduces actions that must be provided to be VippieCamera compatible.
 */
interface CameraUtils {
  /**
   * Configures camera object with provided preview size
   *
   * @param cameraHolder camera holder with open camera
   * @param previewSize preview size to configure
   * @return camera holder with configured camera object. Do not expect updated CameraHolder instance!
   */
  CameraHolder configureCamera(CameraHolder cameraHolder, PreviewSize previewSize);

  /**
   * Opens camera
   *
   * @param frontCamera flag indicating whether to open front camera
   * @return camera holder with initialized camera object
   */
  CameraHolder openCamera(boolean frontCamera);

  /**
   * Closes camera
   *
   * @param cameraHolder camera holder to release
   * @return true if we have closed camera successfully
   */
  boolean closeCamera(CameraHolder cameraHolder);

  /**
   * Calculates best preview size possible on requested camera
   *
   * @param cameraHolder camera holder with open camera object
   * @param previewSize  preferred preview size
   * @return computed preview size
   */
  PreviewSize matchPreviewSize(CameraHolder cameraHolder, PreviewSize previewSize);

  /**
   * Opens camera temporary and returns best preview size possible on requested camera
   *
   * @param frontCamera flag indicating whether to open front camera
   * @param previewSize preferred preview size
   * @return computed preview size
   */
  PreviewSize pickPreviewSize(boolean frontCamera, PreviewSize previewSize);

  /**
   * Returns device orientation
   *
   * @param activity active activity reference available to check display rotation
   * @return valid device orientation
   */
  int getDeviceRotation(Activity activity);

  /**
   * Calculates camera preview rotation value
   *
   * @param activity      active activity reference available to check display rotation
   * @param cameraHolder  camera holder with currently running camera
   * @param displayDegree current display rotation
   * @return camera preview rotation
   */
  int getPreviewRotation(Activity activity, CameraHolder cameraHolder, int displayDegree);

  /**
   * Set camera display orientation
   *
   * @param cameraHolder camera holder with currently running camera
   * @param previewRotation preview rotation
   */
  void setDisplayOrientation(CameraHolder cameraHolder, int previewRotation);

  /**
   * Camera frame is initialized with preview rotation and sometimes change of orientation requires frame rotation update.
   *
   * @return true if frame rotation changes on device orientation change
   */
  boolean isOrientationAdjustable();

  /**
   * Front camera is not always accessible, check hardware capability
   *
   * @return true if front camera is available
   */
  boolean hasFrontCamera();

  /**
   * For adjustable orientation devices this method calculates frame rotation for current device orientation
   *
   * @param cameraHolder  camera holder with currently running camera
   * @param deviceDetectedOrientation current device orientation
   * @return new preview rotation for recently changed device orientation
   */
  int getFrameRotation(CameraHolder cameraHolder, int deviceDetectedOrientation);
}
