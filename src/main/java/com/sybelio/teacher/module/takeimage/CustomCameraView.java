/*
 * A FrameLayout that stacks a SurfaceView preview and a 70dp focus marker view. The camera is
 * opened and autofocus started when the surface is created, and released when the surface is
 * destroyed. Taps go through CameraFocusTouchListener to focusOnTouch. isTakingPicture and
 * focusState are shared with the package's callback classes, and restartPreview clears the busy
 * flag that takePicture checks.
 */
package com.sybelio.teacher.module.takeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Camera preview with tap-to-focus. takePicture focuses first and writes the shot through
 * CameraPictureCallback.
 */
public class CustomCameraView extends FrameLayout implements SurfaceHolder.Callback {

	public enum CameraFocusState {
		NONE, FOCUSING, FOCUSED
	}

	public interface CaptureCallback {
		void onCapture(boolean success);
	}

	/** Longest side of the saved picture in pixels. */
	private static final int MAX_PICTURE_SIDE = 1600;
	/**
	 * Side of the square focus area in camera coordinates: 300 of the 2000-wide range.
	 */
	private static final int FOCUS_AREA_SIZE = 300;

	Camera camera;
	View focusView;
	boolean isTakingPicture = false;
	CameraFocusState focusState = CameraFocusState.NONE;
	CaptureCallback takePictureCallback;
	private SurfaceView surfaceView;

	public CustomCameraView(Context context) {
		super(context);
		init(context);
	}

	public CustomCameraView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		surfaceView = new SurfaceView(context);
		addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		focusView = new View(context);
		// 70dp in pixels, e.g. 210 px at density 3.
		int size = (int) (70 * getResources().getDisplayMetrics().density);
		addView(focusView, new LayoutParams(size, size));
		surfaceView.getHolder().addCallback(this);
		surfaceView.setOnTouchListener(new CameraFocusTouchListener(this));
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// Camera.open returns null when there is no back-facing camera, and then the view
			// stays without a camera.
			camera = Camera.open();
			if (camera == null) {
				return;
			}
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(holder);
			camera.startPreview();
			focusState = CameraFocusState.FOCUSING;
			camera.autoFocus(new CameraAutoFocusRetryCallback(this));
		} catch (Exception e) {
			// Any failure, such as the camera being in use elsewhere, releases whatever was
			// opened, so camera ends up null and takePicture refuses.
			releaseCamera();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		releaseCamera();
	}

	private void releaseCamera() {
		if (camera != null) {
			try {
				camera.stopPreview();
			} catch (Exception e) {
				// the preview may never have started
			}
			camera.release();
			// A null camera makes takePicture, focusOnTouch and restartPreview skip their camera
			// work.
			camera = null;
		}
	}

	/**
	 * Takes one picture unless one is already being taken or there is no camera; the result
	 * reaches callback.onCapture.
	 */
	public boolean takePicture(CaptureCallback callback) {
		if (camera == null || isTakingPicture) {
			return false;
		}
		// The flag and callback are set before the call so that CameraPictureCallback, which runs
		// later, finds them.
		isTakingPicture = true;
		takePictureCallback = callback;
		try {
			camera.takePicture(null, null, new CameraPictureCallback(this));
		} catch (Exception e) {
			// On a synchronous failure the flags are reset here, and the caller gets false both as
			// the return value and through the callback.
			isTakingPicture = false;
			focusState = CameraFocusState.NONE;
			if (callback != null) {
				callback.onCapture(false);
			}
			return false;
		}
		return true;
	}

	/** Clears the busy flag so that another picture can be taken after the preview restarts. */
	public void restartPreview() {
		isTakingPicture = false;
		focusState = CameraFocusState.NONE;
		if (camera != null) {
			camera.startPreview();
		}
	}

	/**
	 * Focuses on the touched point; the area is given in the camera's -1000..1000 coordinates.
	 */
	void focusOnTouch(MotionEvent event) {
		if (camera == null) {
			return;
		}
		try {
			Camera.Parameters parameters = camera.getParameters();
			if (parameters.getMaxNumFocusAreas() > 0) {
				// Maps view pixels to -1000..1000, e.g. x = 270 on a 1080-wide view gives
				// 270/1080*2000-1000 = -500. Math.max keeps a zero width from dividing by zero.
				int x = (int) (event.getX() / Math.max(1, getWidth()) * 2000 - 1000);
				int y = (int) (event.getY() / Math.max(1, getHeight()) * 2000 - 1000);
				int half = FOCUS_AREA_SIZE / 2;
				// Each edge is clamped, so near a border the area shrinks instead of leaving the
				// valid range, e.g. x = -950 gives left -1000 and right -800.
				Rect rect = new Rect(clamp(x - half), clamp(y - half), clamp(x + half), clamp(y + half));
				List<Camera.Area> areas = new ArrayList<Camera.Area>();
				// 1000 is the highest weight the camera API accepts for an area.
				areas.add(new Camera.Area(rect, 1000));
				parameters.setFocusAreas(areas);
				camera.setParameters(parameters);
			}
			// Cancelling first makes the new focus request replace any focus still in progress.
			camera.cancelAutoFocus();
			camera.autoFocus(new CameraAutoFocusCallback(this));
		} catch (Exception e) {
			focusState = CameraFocusState.NONE;
			post(new ClearFocusRunnable(this));
		}
	}

	private static int clamp(int v) {
		return Math.max(-1000, Math.min(1000, v));
	}

	void onFocusSuccess() {
		focusState = CameraFocusState.FOCUSED;
		postDelayed(new ClearFocusRunnable(this), 500);
	}

	/** Scales the shot down to MAX_PICTURE_SIDE and encodes it as JPEG. */
	ByteArrayOutputStream compressBitmap(Bitmap bitmap) {
		Bitmap out = bitmap;
		int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (longSide > MAX_PICTURE_SIDE) {
			// Example: 4000x3000 gives scale 0.4, so the result is 1600x1200.
			float scale = (float) MAX_PICTURE_SIDE / longSide;
			out = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
					Math.round(bitmap.getHeight() * scale), true);
		}
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		out.compress(Bitmap.CompressFormat.JPEG, 90, stream);
		// Only the scaled copy is recycled; the caller's bitmap is left to its owner.
		if (out != bitmap) {
			out.recycle();
		}
		return stream;
	}
}
