/*
 * Touch listener on the camera preview for tap-to-focus. A press moves the focus indicator under
 * the finger and shows the focusing image. The release marks the view as FOCUSING and asks it to
 * focus at that point.
 */
package com.sybelio.teacher.module.takeimage;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.sybelio.teacher.R;

class CameraFocusTouchListener implements View.OnTouchListener {
	final CustomCameraView cameraView;

	CameraFocusTouchListener(CustomCameraView cameraView) {
		this.cameraView = cameraView;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Touches are ignored below API 14, without an open camera, or while a picture is being
		// taken.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
				&& this.cameraView.camera != null
				&& !this.cameraView.isTakingPicture) {
			// ACTION_DOWN places the indicator and ACTION_UP starts focusing.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// The halves use integer division, so a 75-px wide indicator shifts left by 37 px,
				// not 37.5.
				int focusWidth = this.cameraView.focusView.getWidth();
				int focusHeight = this.cameraView.focusView.getHeight();
				this.cameraView.focusView.setBackgroundDrawable(
						this.cameraView.getResources().getDrawable(
								R.drawable.teacher_ic_focus_focusing));
				// Center the focus indicator on the touch point
				this.cameraView.focusView.setX(event.getX()
						- (float) (focusWidth / 2));
				this.cameraView.focusView.setY(event.getY()
						- (float) (focusHeight / 2));
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				this.cameraView.focusState = CustomCameraView.CameraFocusState.FOCUSING;
				this.cameraView.focusOnTouch(event);
			}
		}

		// Returning true even for ignored touches keeps the gesture coming here, so the ACTION_UP
		// that starts focusing is delivered.
		return true;
	}
}
