/*
 * Camera utilities for the oldest platform level, where one camera is opened with Camera.open()
 * and the front camera is requested through a "camera-id" parameter. openCamera picks the id,
 * configureCamera sets NV21 format, size and frame rate, and matchPreviewSize picks the closest
 * supported mode. pickPreviewSize combines them by opening a camera, matching and closing it
 * again. In this class the device rotation and frame rotation are reported as 0, no display
 * rotation is applied, and preview rotation is derived from the camera id alone.
 */
package com.mineren.guro.util.camera;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.hardware.Camera;

import com.voipswitch.util.Logger;

import java.util.ArrayList;
import java.util.List;

class LegacyCameraUtils implements CameraUtils {
  @Override
  public CameraHolder configureCamera(CameraHolder cameraHolder, PreviewSize previewSize) {
    Camera.Parameters params = cameraHolder.camera.getParameters();
    params.setPreviewFormat(ImageFormat.NV21);
    params.setPreviewSize(previewSize.width, previewSize.height);
    params.setPreviewFrameRate(previewSize.frameRate);
    cameraHolder.camera.setParameters(params);
    return cameraHolder;
  }

  @Override
  public CameraHolder openCamera(boolean frontCamera) {
    int cameraId;
    // Camera.open() with no id opens the default camera; the front one is requested afterwards
    // through parameters.
    Camera camera = Camera.open();

    Camera.Parameters params = camera.getParameters();
    if (frontCamera) {
      cameraId = 2;
      try {
        params.set("camera-id", cameraId);
        camera.setParameters(params);
        params = camera.getParameters();
        // Reading the parameters back checks that the device kept id 2; a mismatch is turned into
        // an exception so the catch block takes the main camera fallback.
        if (params.getInt("camera-id") != cameraId) {
          throw new Exception();
        }
        Logger.debug("VippieCameraUtilsApiL7: Using front camera!");
      } catch (Exception e) {
        // On fallback the holder reports id 1, so getCameraOrientation treats it as the main
        // camera at 90 degrees.
        cameraId = 1;
        params.set("camera-id", cameraId);
        camera.setParameters(params);
        Logger.debug("VippieCameraUtilsApiL7: Using main camera!");
      }
    } else {
      cameraId = 1;
      params.set("camera-id", cameraId);
      camera.setParameters(params);
    }

    return new CameraHolder(camera, cameraId);
  }

  @Override
  public final boolean closeCamera(CameraHolder cameraHolder) {
    // Returns false for a null holder or camera, so callers may pass a holder that was never
    // opened; callbacks are detached before the camera is released.
    if (cameraHolder != null && cameraHolder.camera != null) {
      cameraHolder.camera.stopPreview();
      cameraHolder.camera.setErrorCallback(null);
      cameraHolder.camera.setPreviewCallback(null);
      cameraHolder.camera.setPreviewCallbackWithBuffer(null);
      cameraHolder.camera.release();
      return true;
    }

    return false;
  }

  @Override
  public final PreviewSize matchPreviewSize(CameraHolder cameraHolder, PreviewSize previewSize) {
    final Camera.Parameters params = cameraHolder.camera.getParameters();

    List<PreviewSize> choices = null;
    // Builds the candidates: each supported size at a default rate of 10, or, when frame rates are
    // reported, every size crossed with every rate, so 2 sizes and rates [15, 30] give 4
    // candidates.
    List<Camera.Size> sizes = params.getSupportedPreviewSizes();
    if (sizes != null) {
      choices = new ArrayList<PreviewSize>();
      for (Camera.Size size : sizes) {
        choices.add(new PreviewSize(size.width, size.height, 10));
      }
      final List<Integer> frameRates = params.getSupportedPreviewFrameRates();
      if (frameRates != null) {
        final List<PreviewSize> sizeList = choices;
        choices = new ArrayList<PreviewSize>();
        for (final PreviewSize size : sizeList) {
          for (Integer frameRate : frameRates) {
            choices.add(new PreviewSize(size.width, size.height, frameRate));
          }
        }
      }
    }

    // The best match starts as 0x0 at rate 0. Height decides first: the smallest height at or
    // above the request wins, else the tallest below it; width breaks ties the same way, then
    // frame rate. Example: asking 640x480 from 320x240, 640x480, 800x600 takes 320x240 (closer
    // from below than 0), replaces it with the exact height, then skips 800x600 because it is
    // further above than the current best.
    int optimal = -1;
    if (choices != null) {
      int width = 0, height = 0, frameRate = 0, dw, dh, dfr;
      int size = choices.size();
      PreviewSize choice;
      for (int i = 0; i < size; ++i) {
        choice = choices.get(i);
        dw = choice.width - previewSize.width;
        dh = choice.height - previewSize.height;
        dfr = choice.frameRate - previewSize.frameRate;

        if ((dh >= 0 && dh <= Math.abs(height - previewSize.height)) || (height - previewSize.height < 0 && dh >= height - previewSize.height)) {
          if (dh == height - previewSize.height) {
            if ((dw >= 0 && dw <= Math.abs(width - previewSize.width)) || (width - previewSize.width < 0 && dw >= width - previewSize.width)) {
              if (dw == width - previewSize.width && dh == height - previewSize.height) {
                // Frame rate tie-break at equal size: asking 15 with rates 10, 15, 30 takes 10,
                // then 15 (best was below the request), then skips 30 because the best already
                // matches exactly.
                if ((dfr >= 0 && dfr <= frameRate - previewSize.frameRate)
                    || (frameRate - previewSize.frameRate < 0 && dfr >= frameRate - previewSize.frameRate)) {
                  if ((frameRate - previewSize.frameRate == dfr) || frameRate - previewSize.frameRate >= 0) {
                    if (choice.frameRate >= previewSize.frameRate) {
                      frameRate = choice.frameRate;
                      optimal = i;
                    }
                  } else {
                    width = choice.width;
                    height = choice.height;
                    frameRate = choice.frameRate;
                    optimal = i;
                  }
                }
              } else {
                width = choice.width;
                height = choice.height;
                frameRate = choice.frameRate;
                optimal = i;
              }
            }
          } else {
            width = choice.width;
            height = choice.height;
            frameRate = choice.frameRate;
            optimal = i;
          }
        }
      }
    }

    // optimal stays -1 when no candidate was chosen, for example when the camera reports no
    // supported sizes, and then the requested size is returned as is.
    return optimal < 0 ? previewSize : choices.get(optimal);
  }

  /**
   * The camera has to be opened in order to examine possible resolutions
   *
   * @param frontCamera flag indicating whether we are trying to pick front camera preview size
   * @param previewSize preferred preview size
   * @return selected preview size
   */
  @Override
  public final PreviewSize pickPreviewSize(boolean frontCamera, PreviewSize previewSize) {
    PreviewSize previewSizeChoice = null;

    // Returns null when openCamera yields no holder; otherwise the camera is closed again right
    // after matching.
    CameraHolder cameraHolder = openCamera(frontCamera);
    if (cameraHolder != null) {
      previewSizeChoice = matchPreviewSize(cameraHolder, previewSize);
      closeCamera(cameraHolder);
    }

    return previewSizeChoice;
  }

  @Override
  public void setDisplayOrientation(CameraHolder cameraHolder, int previewRotation) {
    // nothing to do at this level
  }

  public int getCameraOrientation(CameraHolder cameraHolder) {
    // Maps the ids chosen by openCamera: 1 (main) to 90, 2 (front) to 270, any other id to 0.
    switch (cameraHolder.cameraId) {
      case 1:
        return 90;
      case 2:
        return 270;
      default:
        return 0;
    }
  }

  @Override
  public int getDeviceRotation(Activity activity) {
    // In this class the rotation constant is always 0, so OpenTask sets displayDegrees to 0.
    return 0;
  }

  @Override
  public int getPreviewRotation(Activity activity, CameraHolder cameraHolder, int displayDegree) {
    int degree = getCameraOrientation(cameraHolder);
    // Example: front id 2 with display at 90 gives (270 - 90 + 360) % 360 = 180; adding 360 keeps
    // the result non-negative when the display angle exceeds the camera's.
    return (degree - displayDegree + 360) % 360;
  }

  @Override
  public boolean isOrientationAdjustable() {
    // False makes CameraManager.getFrameRotation report 0 whatever frameRotation holds.
    return false;
  }

  @Override
  public boolean hasFrontCamera() {
    return false;
  }

  @Override
  public int getFrameRotation(CameraHolder cameraHolder, int detectedOrientation) {
    return 0;
  }
}
