/*
 * Reacts to a camera capture result: on success it opens the crop screen for a result, adding the
 * detected device orientation when a detector exists; a failed capture opens nothing.
 */
package com.sybelio.teacher.module.takeimage;

import android.content.Intent;

class CameraCaptureListener implements CustomCameraView.CaptureCallback {
	final TakePhotosActivity.CaptureHandler owner;

	CameraCaptureListener(TakePhotosActivity.CaptureHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onCapture(boolean paramBoolean) {
		if (paramBoolean) {
			Intent intent = new Intent(this.owner.activity,
					CropImageActivity.class);
			if (this.owner.activity.orientationDetector != null) {
				intent.putExtra("orientation",
						this.owner.activity.orientationDetector.getOrientation());
			}
			this.owner.activity.startActivityForResult(intent,
					111);
		}
	}
}
