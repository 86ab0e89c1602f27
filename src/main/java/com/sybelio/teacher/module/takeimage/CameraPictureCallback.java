/*
 * Decodes the captured picture bytes and recompresses them through the camera view. It writes the
 * result to ImgRec/temp.jpg on external storage, replacing any earlier capture. Success is
 * reported to the take-picture callback when one is set, and any failure shows a low-storage
 * toast.
 */
package com.sybelio.teacher.module.takeimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Environment;
import android.util.Log;

import com.sybelio.teacher.view.CustomToast;

import java.io.File;
import java.io.FileOutputStream;

class CameraPictureCallback implements Camera.PictureCallback {
	final CustomCameraView cameraView;

	CameraPictureCallback(CustomCameraView cameraView) {
		this.cameraView = cameraView;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		File directory = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/ImgRec/");
		if (!directory.exists()) {
			directory.mkdirs();
		}

		File imageFile = new File(directory.getAbsoluteFile(), "temp.jpg");

		try {
			FileOutputStream stream = new FileOutputStream(imageFile);
			stream.write(this.cameraView.compressBitmap(bitmap).toByteArray());
			stream.close();
			bitmap.recycle();
			// With a callback set, isTakingPicture stays true on success and is left to the
			// callback's side; only the no-callback path clears it here.
			if (this.cameraView.takePictureCallback != null) {
				this.cameraView.takePictureCallback.onCapture(true);
			} else {
				this.cameraView.isTakingPicture = false;
			}
		} catch (Exception e) {
			Log.i("CustomCameraView", "" + e);
			CustomToast.showToast("存储空间不足！").show();
			this.cameraView.isTakingPicture = false;
			if (this.cameraView.takePictureCallback != null) {
				this.cameraView.focusState = CustomCameraView.CameraFocusState.NONE;
				this.cameraView.takePictureCallback.onCapture(false);
			}
		}

	}
}
