package com.mineren.guro.util.camera;

import android.app.Activity;
import android.content.Context;

import com.mineren.guro.util.DeviceInfo;

/**
 * Provides compatible VippieCamera instance
 */
public class CameraProvider {

  /**
   * API level dependent camera utilities
   */
  private static CameraUtils cameraUtils;
  /**
   * Single camera ensures that only one must be opened at one time
   */
  private static CameraManager activeCamera;
  /**
   * Provider instance
   */
  private static CameraProvider instance = null;

  /**
   * Creates camera utils API level dependent object instance
   */
  private CameraProvider() {
    final int sdkVersion = DeviceInfo.sdkVersion();
    // API level 7 and below use the camera-id parameter utilities, level 8 the Gingerbread
    // subclass, and anything newer the tablet-aware one.
    cameraUtils = sdkVersion <= 7 ? new LegacyCameraUtils() : sdkVersion <= 8 ? new GingerbreadCameraUtils() : new TabletCameraUtils();
  }

  /**
   * Returns the provider instance, creating it on first call.
   *
   * @return CameraProvider
   */
  public static CameraProvider getInstance() {
    // Lazy creation under the class lock, so concurrent first calls build one provider. The static
    // methods below use cameraUtils, which is set only after this has run.
    synchronized (CameraProvider.class) {
      if (instance == null) {
        instance = new CameraProvider();
      }
    }

    return instance;
  }

  /**
   * Opens a VippieCamera instance.
   *
   * @param context      active context
   * @param frontFacing flag indicating initial camera direction
   * @return VippieCamera using API level compatible features
   * @throws CameraException exception thrown whenever try to open camera if already launched
   */
  public static VippieCamera open(Context context, boolean frontFacing) throws CameraException {
    // Only one manager may exist at a time. It has to be released through close before another
    // open succeeds.
    if (activeCamera != null) {
      throw new CameraException("VippieCamera already in use!");
    }

    activeCamera = new CameraManager(context, frontFacing, cameraUtils);
    return activeCamera;
  }

  /**
   * Closes VippieCamera.
   *
   * @param camera VippieCamera instance to be closed
   * @return true if camera instance was closed
   * @throws CameraException exception thrown whenever the given camera is not the active one
   */
  public static boolean close(VippieCamera camera) throws CameraException {
    // Only the active instance may be closed.
    if (activeCamera == null || !activeCamera.equals(camera)) {
      throw new CameraException("Unknown VippieCamera instance!");
    }

    // Closing is only queued on the camera's own thread. The slot is freed at once, so open can
    // follow immediately.
    activeCamera.close();
    activeCamera = null;
    return true;
  }

  /**
   * Indicates if a front camera is available
   *
   * @return true if front camera is available
   */
  public static boolean hasFrontCamera() {
    return cameraUtils.hasFrontCamera();
  }

  /**
   * Chooses camera preview size
   *
   * @param frontCamera flag indicating whether we are trying to pick front camera preview size
   * @param previewSize preferred preview size
   * @return selected preview size
   */
  public static PreviewSize pickPreviewSize(boolean frontCamera, PreviewSize previewSize) {
    return cameraUtils.pickPreviewSize(frontCamera, previewSize);
  }

  public static int getDeviceRotation(Activity activity) {
    return cameraUtils.getDeviceRotation(activity);
  }
}
