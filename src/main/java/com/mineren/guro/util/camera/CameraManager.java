package com.mineren.guro.util.camera;

import android.content.Context;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;

import com.voipswitch.util.Logger;

/**
 * Main class that coordinates every camera operation. Handles surface changes, camera execution, preview start/stop, frame
 * capture, switch back and front camera and configuration.
 */
public final class CameraManager implements VippieCamera {

  protected Context context;
  CameraUtils cameraUtils;
  int displayDegrees = 0;
  int previewRotation = 0;
  int frameRotation = 0;
  int deviceOrientation = 0;
  PreviewSize previewSize;

  protected CameraHolder cameraHolder;
  OrientationEventListener orientationListener;
  boolean frontFacing;
  int frameSize;

  TaskQueue taskQueue;
  SafeList<byte[]> bufferQueue;
  boolean previewing;
  StartListener startListener;
  final Object lock;
  SurfaceHolder surfaceHolder;

  /**
   * Local constructor declaration.
   *
   * @param context active context
   * @param frontFacing initial camera direction
   * @param cameraUtils camera management utilities
   */
  protected CameraManager(Context context, boolean frontFacing, CameraUtils cameraUtils) {
    this.context = context;
    this.lock = new Object();
    this.cameraUtils = cameraUtils;
    this.frontFacing = frontFacing;

    // The worker thread starts before the open task is queued. The camera is opened on that
    // thread, not the caller's, and every later task runs after the open.
    this.taskQueue = new TaskQueue();
    this.taskQueue.start();
    this.taskQueue.enqueue(new OpenTask(this));
  }

  /**
   * Closes camera and frees all resources
   */
  protected final void close() {
    Logger.debug("CameraManager.close()");
    // Queued at the head, so closing runs before any pending surface, size or switch task.
    taskQueue.enqueueFirst(new CloseTask(this));
  }

  /**
   * Returns the current frame rotation, or 0 when the orientation is not adjustable
   *
   * @return current frame rotation
   */
  final synchronized int getFrameRotation() {
    // Devices whose frames do not follow orientation always report 0, whatever the orientation
    // listener stored.
    return cameraUtils.isOrientationAdjustable() ? frameRotation : 0;
  }

  @Override
  public final void setPreviewDisplay(SurfaceHolder surfaceHolder) {
    synchronized (lock) {
      if (surfaceHolder != null) {
        this.surfaceHolder = surfaceHolder;
        // Registering this manager as the callback is what lets surfaceChanged queue the preview
        // start.
        this.surfaceHolder.addCallback(this);
      }
      else if (this.surfaceHolder != null) {
        this.surfaceHolder.removeCallback(this);
        this.surfaceHolder = null;
      }
    }
  }

  @Override
  public final void setStartListener(StartListener startListener) {
    synchronized (lock) {
      this.startListener = startListener;
    }
  }

  /**
   * Stops the preview, detaches the camera callbacks and drops pending tasks, if the camera is previewing
   */
  final void releaseCamera() {
    synchronized (lock) {
      // Only a previewing camera is touched, so a second call after a stop does nothing.
      if (previewing) {
        previewing = false;
        if (cameraHolder != null && cameraHolder.camera != null) {
          cameraHolder.camera.stopPreview();
          cameraHolder.camera.setErrorCallback(null);
          cameraHolder.camera.setPreviewCallback(null);
          cameraHolder.camera.setPreviewCallbackWithBuffer(null);
        }
        // Every task still waiting is dropped, including ones queued behind the task that called
        // this.
        taskQueue.clearTasks();

        if (bufferQueue != null) {
          bufferQueue.clear();
          bufferQueue = null;
        }
      }
    }
  }

  @Override
  public final void stopPreview() {
    // Queued at the head, so the stop runs next even when surface or size tasks are waiting.
    taskQueue.enqueueFirst(new StopTask(this));
  }

  /**
   * Indicate that camera is in previewing state
   *
   * @return true we camera is previewing
   */
  private boolean isPreviewing() {
    synchronized (lock) {
      return previewing;
    }
  }

  @Override
  public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    this.surfaceHolder = holder;

    // A surface change while previewing is ignored, and the preview keeps its size and rotation
    // until stopped.
    if (!isPreviewing()) {
      taskQueue.enqueue(new SurfaceChangeTask(this, holder));
    }
  }

  @Override
  public final void surfaceCreated(SurfaceHolder holder) {
    /* will use next surface change */
  }

  @Override
  public final void surfaceDestroyed(SurfaceHolder holder) {
    surfaceHolder = null;
    // The stop runs on the worker thread after the surface is already gone.
    stopPreview();
  }

  @Override
  public final void setPreviewSize(PreviewSize previewSize) {
    taskQueue.enqueue(new SetSizeTask(this, previewSize));
  }

  @Override
  public final void switchCamera() {
    // Switching jumps the queue and runs before any pending surface or size task.
    taskQueue.enqueueFirst(new SwitchCameraTask(this));
  }
}
