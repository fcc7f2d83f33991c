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

@RunWith(RobolectricTestRunner.class)
public class CameraTest {

	private static Activity activity() {
		CameraProvider.getInstance();
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static void addCamera(int id, int facing, int orientation) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = facing;
		info.orientation = orientation;
		ShadowCamera.addCameraInfo(id, info);
	}

	// Read under the manager's lock, so what the camera thread did before is seen too.
	private static boolean previewing(CameraManager camera) {
		synchronized (camera.lock) {
			return camera.previewing;
		}
	}

	// Hands the running camera a frame and returns the shape the video engine got.
	private static String frame(CameraManager camera) {
		int count = PJSIPVideo.getFrameCount();
		shadowOf(camera.cameraHolder.camera).invokePreviewCallback(new byte[camera.frameSize]);
		assertEquals(count + 1, PJSIPVideo.getFrameCount());
		return Arrays.toString(PJSIPVideo.getLastFrameShape());
	}

	@Test
	public void previewSendsFramesThroughSwitchResizeAndClose() throws Exception {
		addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
		addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
		Activity activity = activity();
		CameraManager camera = (CameraManager) CameraProvider.open(activity, false);
		SurfaceHolder surface = new SurfaceView(activity).getHolder();
		camera.setPreviewDisplay(surface);
		camera.setPreviewSize(new PreviewSize(400, 300, 15));
		camera.surfaceChanged(surface, 0, 400, 300);
		StandIn.await(() -> previewing(camera));
		Camera back = camera.cameraHolder.camera;
		assertTrue(shadowOf(back).isPreviewing());
		assertEquals(90, shadowOf(back).getDisplayOrientation());
		assertEquals(640, back.getParameters().getPreviewSize().width);
		assertEquals("[640, 480, 90]", frame(camera));

		camera.switchCamera();
		StandIn.await(() -> previewing(camera) && camera.cameraHolder.cameraId == 1);
		assertTrue(shadowOf(back).isReleased());
		Camera front = camera.cameraHolder.camera;
		assertEquals(90, shadowOf(front).getDisplayOrientation());
		assertEquals("[640, 480, 270]", frame(camera));

		camera.execute();
		StandIn.await(() -> !previewing(camera));
		assertFalse(shadowOf(front).isPreviewing());
		camera.setPreviewSize(new PreviewSize(300, 200, 15));
		camera.surfaceChanged(surface, 0, 300, 200);
		StandIn.await(() -> previewing(camera));
		assertTrue(frame(camera).startsWith("[320, 240,"));

		CameraProvider.close(camera);
		StandIn.await(() -> shadowOf(front).isReleased());
	}

	@Test
	public void oneCameraAtATime() throws Exception {
		Activity activity = activity();
		VippieCamera first = CameraProvider.open(activity, false);
		assertThrows(CameraException.class, () -> CameraProvider.open(activity, true));
		CameraProvider.close(first);
		VippieCamera second = CameraProvider.open(activity, true);
		assertThrows(CameraException.class, () -> CameraProvider.close(first));
		CameraProvider.close(second);
	}

	@Test
	public void pickedSizeIsTheClosestAtOrAboveTarget() {
		activity();
		// The camera lists 320x240 and 640x480 at 10, 15 and 30 fps.
		PreviewSize small = CameraProvider.pickPreviewSize(false, new PreviewSize(300, 200, 15));
		PreviewSize large = CameraProvider.pickPreviewSize(false, new PreviewSize(400, 300, 15));
		assertEquals("320x240@15 640x480@15", small.width + "x" + small.height + "@" + small.frameRate + " " + large.width + "x"
				+ large.height + "@" + large.frameRate);
	}
}
