package com.mineren.guro.util.camera;

/**
 * Indicates that preview is being started
 */
public interface StartListener {
  /**
   * Called when the camera is configured, before the preview starts
   */
  void onReady();
}
