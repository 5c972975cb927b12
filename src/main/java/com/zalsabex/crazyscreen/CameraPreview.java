package com.zalsabex.crazyscreen;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows the live preview of the given camera once its surface exists. The camera may be null when
 * it is busy or missing; the view then shows nothing.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

	Camera camera;

	public CameraPreview(Context context, Camera inCamera) {
		super(context);
		camera = inCamera;
		// Without this registration surfaceCreated never runs and the preview never starts.
		getHolder().addCallback(this);
	}

	public void surfaceCreated(SurfaceHolder holder) {
		startPreview(holder);
	}

	// the preview is restarted on the changed surface
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (camera != null) camera.stopPreview();
		startPreview(holder);
	}

	// the activity releases the camera
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	private void startPreview(SurfaceHolder holder) {
		// With a null camera nothing is shown, and surfaceChanged skips stopPreview too.
		if (camera == null) return;
		try {
			// The display must be set before startPreview, or no frames appear.
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			// the surface cannot show the preview
		}
	}
}
