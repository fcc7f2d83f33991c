/*
 * Exercises the camera layer under Robolectric, using cameras registered through ShadowCamera.
 * CameraManager does its work as tasks on a TaskQueue thread and guards the previewing flag with
 * its lock. The helpers therefore drain the queue or await the flag before checking the shadow
 * camera or the frames PJSIPVideo received. The tests cover starting, switching, resizing and
 * closing a preview, opening one camera at a time, a stopped queue's worker ending, and preview
 * size picking.
 */
package com.mineren.guro.util.camera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.mineren.guro.StandIn;
import com.voipswitch.pjsipwrapper.PJSIPVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {

	private static Activity activity() {
		// The provider instance is fetched before the activity is built, ahead of any open or
		// pickPreviewSize call.
		CameraProvider.getInstance();
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static void addCamera(int id, int facing, int orientation) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = facing;
		info.orientation = orientation;
		// The camera code sees this id, facing and sensor orientation when it lists cameras.
		ShadowCamera.addCameraInfo(id, info);
	}

	// Read under the manager's lock, so what the camera thread did before is seen too.
	private static boolean previewing(CameraManager camera) {
		synchronized (camera.lock) {
			return camera.previewing;
		}
	}

	// Returns once the camera thread has run every task queued before.
	private static void drain(CameraManager camera) throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		// The queue runs tasks in order, so once this task counts down, every task queued earlier
		// has finished.
		camera.taskQueue.enqueue(done::countDown);
		assertTrue(done.await(10, TimeUnit.SECONDS));
	}

	// Hands the running camera a frame and returns the shape the video engine got.
	private static String frame(CameraManager camera) {
		int count = PJSIPVideo.getFrameCount();
		// The buffer is frameSize bytes long, and one callback must pass exactly one frame to
		// PJSIPVideo.
		shadowOf(camera.cameraHolder.camera).invokePreviewCallback(new byte[camera.frameSize]);
		assertEquals(count + 1, PJSIPVideo.getFrameCount());
		// The shape reads [width, height, orientation], e.g. "[640, 480, 90]" from the back
		// camera.
		return Arrays.toString(PJSIPVideo.getLastFrameShape());
	}

	@Test
	public void previewSendsFramesThroughSwitchResizeAndClose() throws Exception {
		addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
		addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
		Activity activity = activity();
		CameraManager camera = (CameraManager) CameraProvider.open(activity, true);
		SurfaceHolder surface = new SurfaceView(activity).getHolder();
		camera.setPreviewDisplay(surface);
		drain(camera);
		// With no size yet, a switch or surface change cannot start the preview, and the next one tries again.
		camera.switchCamera();
		drain(camera);
		camera.surfaceChanged(surface, 0, 400, 300);
		drain(camera);
		assertFalse(previewing(camera));
		camera.setPreviewSize(new PreviewSize(400, 300, 15));
		camera.surfaceChanged(surface, 0, 400, 300);
		StandIn.await(() -> previewing(camera));
		Camera back = camera.cameraHolder.camera;
		assertTrue(shadowOf(back).isPreviewing());
		assertEquals(90, shadowOf(back).getDisplayOrientation());
		// A 400x300 target picks 640x480, the closest listed size at or above it.
		assertEquals(640, back.getParameters().getPreviewSize().width);
		assertEquals("[640, 480, 90]", frame(camera));

		camera.switchCamera();
		StandIn.await(() -> previewing(camera) && camera.cameraHolder.cameraId == 1);
		assertTrue(shadowOf(back).isReleased());
		Camera front = camera.cameraHolder.camera;
		// The front camera's display orientation is still 90, while its frames carry its sensor
		// orientation, 270.
		assertEquals(90, shadowOf(front).getDisplayOrientation());
		assertEquals("[640, 480, 270]", frame(camera));
		// A new size waits for the next start; the running preview keeps sending the old one.
		camera.setPreviewSize(new PreviewSize(300, 200, 15));
		drain(camera);
		assertEquals("[640, 480, 270]", frame(camera));

		camera.stopPreview();
		StandIn.await(() -> !previewing(camera));
		assertFalse(shadowOf(front).isPreviewing());
		camera.surfaceChanged(surface, 0, 300, 200);
		StandIn.await(() -> previewing(camera));
		// After stopPreview, the next surface change starts with the pending 300x200 target, which
		// picks 320x240.
		assertTrue(frame(camera).startsWith("[320, 240,"));

		CameraProvider.close(camera);
		StandIn.await(() -> shadowOf(front).isReleased());
	}

	@Test
	public void oneCameraAtATime() throws Exception {
		Activity activity = activity();
		VippieCamera first = CameraProvider.open(activity, false);
		// A second open while one camera is open throws CameraException, and so does closing a
		// camera that is already closed.
		assertThrows(CameraException.class, () -> CameraProvider.open(activity, true));
		CameraProvider.close(first);
		VippieCamera second = CameraProvider.open(activity, true);
		assertThrows(CameraException.class, () -> CameraProvider.close(first));
		CameraProvider.close(second);
	}

	@Test
	public void stoppedQueueEndsItsWaitingWorker() throws Exception {
		TaskQueue queue = new TaskQueue();
		queue.start();
		Thread[] worker = new Thread[1];
		// The lambda stores the matching thread as it tests it; the non-null check is always true
		// and serves only to capture it. Waiting for WAITING ensures the worker is blocked on the
		// empty queue before stop().
		StandIn.await(() -> Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof TaskQueueThread
				&& ((TaskQueueThread) t).queue == queue && t.getState() == Thread.State.WAITING && (worker[0] = t) != null));
		queue.stop();
		// The join is bounded at 10 seconds, so a worker that never ends fails the assertion
		// instead of hanging.
		worker[0].join(10000);
		assertFalse(worker[0].isAlive());
	}

	@Test
	public void pickedSizeIsTheClosestAtOrAboveTarget() {
		activity();
		// The camera lists 320x240 and 640x480 at 10, 15 and 30 fps.
		PreviewSize small = CameraProvider.pickPreviewSize(false, new PreviewSize(300, 200, 15));
		// The 300x200 target gets 320x240 and the 400x300 target gets 640x480, both keeping the
		// asked 15 fps.
		PreviewSize large = CameraProvider.pickPreviewSize(false, new PreviewSize(400, 300, 15));
		assertEquals("320x240@15 640x480@15", small.width + "x" + small.height + "@" + small.frameRate + " " + large.width + "x"
				+ large.height + "@" + large.frameRate);
	}
}
