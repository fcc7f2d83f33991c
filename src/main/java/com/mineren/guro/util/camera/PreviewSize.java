/*
 * Mutable holder of a width, height and frame rate. Its public fields can be read and changed
 * directly.
 */
package com.mineren.guro.util.camera;

/**
 * Camera preview size in pixels, with its frame rate in frames per second.
 */
public final class PreviewSize {
  public int width;
  public int height;
  public int frameRate;

  public PreviewSize(int width, int height, int frameRate) {
    this.width = width;
    this.height = height;
    this.frameRate = frameRate;
  }
}
