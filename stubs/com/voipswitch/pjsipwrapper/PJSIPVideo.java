/*
 * Plain stand-in for the maker's native video engine (com.voipswitch.pjsipwrapper.PJSIPVideo),
 * which is not served: it encodes nothing, and keeps the count and shape of the frames it is
 * given.
 */
package com.voipswitch.pjsipwrapper;

public final class PJSIPVideo {
	private static int frameCount;
	private static int lastWidth, lastHeight, lastRotation;

	public static synchronized void onFrameCaptured(byte[] frame, int width, int height, int rotation) {
		frameCount++;
		lastWidth = width;
		lastHeight = height;
		lastRotation = rotation;
	}

	public static synchronized int getFrameCount() {
		return frameCount;
	}

	public static synchronized int[] getLastFrameShape() {
		return new int[] { lastWidth, lastHeight, lastRotation };
	}
}
