package com.mineren.guro.util.camera;

/**
 * Camera general exception, used for single camera instance policy.
 */
public final class CameraException extends Exception {
  /**
   * Thrown when a second camera is opened or an unknown one is closed.
   */
  public CameraException(String message) {
    super(message);
  }
}
