/*
 * Camera screen: the shutter button goes through CaptureHandler, which starts a shot on
 * CustomCameraView, blocks further presses with the capturing flag and schedules message 111 on
 * TakePhotosHandler one second later. A result with request code 111 and RESULT_OK is handed on
 * unchanged and the screen closes; any other result restarts the preview. OrientationDetector
 * listens only while the screen is resumed.
 */
package com.sybelio.teacher.module.takeimage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.OrientationEventListener;
import android.view.View;

import com.sybelio.activity.BaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.utils.PreferenceUtil;

/**
 * 拍照：拍下后进入裁剪，裁剪的结果（"image_path"）原样返回给调用者；裁剪页选择重拍时回到预览
 */
public class TakePhotosActivity extends BaseActivity {

	CustomCameraView cameraView;
	View tipView;
	OrientationDetector orientationDetector;
	/** Set while a shot is under way; message 111 clears it. */
	boolean capturing = false;
	/**
	 * Built with this activity; onDestroy removes its pending messages so none runs after the
	 * screen is gone.
	 */
	final Handler handler = new TakePhotosHandler(this);
	private final CaptureHandler captureHandler = new CaptureHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_activity_take_photos);
		cameraView = (CustomCameraView) findViewById(R.id.teacher_take_photos_camera);
		tipView = findViewById(R.id.teacher_take_photos_tip);
		findViewById(R.id.teacher_take_photos_btn_capture).setOnClickListener(captureHandler);
		findViewById(R.id.teacher_take_photos_btn_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// A stored true hides the tip; when nothing is stored the tip shows.
		boolean tipShown = PreferenceUtil.getBoolean("shared_preferences_set",
				"shared_preferences_show_homework_photo_tip", false);
		tipView.setVisibility(tipShown ? View.GONE : View.VISIBLE);
		tipView.setOnClickListener(new TipDismissListener(this));
		orientationDetector = new OrientationDetector(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Enabled only when a sensor can report orientation, and disabled again in onPause.
		if (orientationDetector.canDetectOrientation()) {
			orientationDetector.enable();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		orientationDetector.disable();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 111 && resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		} else {
			// Any other outcome, including a cancelled crop, starts the camera preview again.
			cameraView.restartPreview();
		}
	}

	/**
	 * The shutter button: takes one picture at a time, then opens the crop screen through
	 * CameraCaptureListener.
	 */
	static class CaptureHandler implements View.OnClickListener {
		final TakePhotosActivity activity;

		CaptureHandler(TakePhotosActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			if (activity.capturing) {
				return;
			}
			// The flag is set only when takePicture reports that the shot started, and message 111
			// clears it one second later.
			if (activity.cameraView.takePicture(new CameraCaptureListener(this))) {
				activity.capturing = true;
				activity.handler.sendEmptyMessageDelayed(111, 1000);
			}
		}
	}

	/**
	 * Follows how the phone is held; getOrientation is the turn in degrees that makes a shot from
	 * the back camera (sensor mounted at 90) upright.
	 */
	static class OrientationDetector extends OrientationEventListener {
		private int deviceOrientation = 0;

		OrientationDetector(Context context) {
			super(context);
		}

		@Override
		public void onOrientationChanged(int orientation) {
			if (orientation != ORIENTATION_UNKNOWN) {
				// Rounds to the nearest quarter turn: 44 gives 0, 46 gives 90, and 350 gives (395
				// / 90 * 90) % 360 = 0.
				deviceOrientation = ((orientation + 45) / 90 * 90) % 360;
			}
		}

		int getOrientation() {
			// Example: the phone held at 90 gives 180, upright at 0 gives 90, and 270 gives 0.
			return (90 + deviceOrientation) % 360;
		}
	}
}
