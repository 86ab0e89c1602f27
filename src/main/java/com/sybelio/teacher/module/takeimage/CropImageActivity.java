/*
 * onCreate decodes and rotates the image on a worker thread, then posts CropBitmapTask with the
 * result, possibly null, to the main handler; the loaded bitmap is shown through updateCropBitmap,
 * which posts CropSetupTask once the view holds it. Tapping OK starts CropImageTask on a new
 * thread. afterCropTask writes the bitmap field to a cache JPEG and, back on the UI thread, either
 * returns its path or clears saving so OK can be tapped again.
 */
package com.sybelio.teacher.module.takeimage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;

import com.sybelio.activity.BaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.utils.ImageUtils;
import com.sybelio.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 裁剪照片：显示"image_path"（没有时为刚拍的照片）并按"orientation"转正，确定后把裁剪结果存成jpg，
 * 以"image_path"返回；重拍返回结果码1000
 */
public class CropImageActivity extends BaseActivity implements View.OnClickListener {

	public static final int RESULT_RETAKE = 1000;

	CropImageView cropView;
	Bitmap bitmap;
	boolean circleCrop = false;
	final Handler handler = new Handler();
	HighlightView cropHighlight;
	/**
	 * Set when a save starts and cleared only when it fails; a successful save finishes the
	 * screen, so repeated taps on OK start at most one save.
	 */
	private boolean saving = false;

	/** Runs on the crop thread once the cropped bitmap is shown: saves it and returns its path. */
	final Runnable afterCropTask = new Runnable() {
		@Override
		public void run() {
			final String path = saveBitmap(bitmap);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// saveBitmap reports failure with an empty string, never null.
					if (StringUtils.isEmpty(path)) {
						saving = false;
						CustomToast.showResToast(R.string.teacher_upload_photo_false).show();
					} else {
						Intent data = new Intent();
						data.putExtra("image_path", path);
						setResult(RESULT_OK, data);
						finish();
					}
				}
			});
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_activity_crop_image);
		cropView = (CropImageView) findViewById(R.id.teacher_crop_image_view);
		findViewById(R.id.teacher_crop_btn_retake).setOnClickListener(this);
		findViewById(R.id.teacher_crop_btn_ok).setOnClickListener(this);

		String path = getIntent().getStringExtra("image_path");
		if (StringUtils.isEmpty(path)) {
			path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ImgRec/temp.jpg";
		}
		final String imagePath = path;
		final int orientation = getIntent().getIntExtra("orientation", 0);
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap b = StringUtils.decodeBitmap(imagePath);
				if (b != null) {
					// Adds the file's rotation from ImageUtils.getRotation to the requested
					// orientation and wraps at 360, e.g. 270 + 180 gives 90.
					b = ImageUtils.rotate((ImageUtils.getRotation(imagePath) + orientation) % 360, b);
				}
				// Posted even when decoding failed, so the UI thread always hears back from the
				// worker.
				handler.post(new CropBitmapTask(CropImageActivity.this, b));
			}
		}).start();
	}

	/**
	 * Shows the loaded bitmap and lays one crop box over all of it; a null bitmap ends the screen.
	 */
	final void updateCropBitmap(Bitmap b) {
		// The decode may finish after the user has left, and nothing is shown then.
		if (isFinishing()) {
			return;
		}
		if (b == null) {
			CustomToast.showResToast(R.string.teacher_pic_parse_fail).show();
			finish();
			return;
		}
		bitmap = b;
		cropView.setBitmap(b, true);
		cropView.post(new CropSetupTask(this));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.teacher_crop_btn_retake) {
			setResult(RESULT_RETAKE);
			finish();
		} else if (id == R.id.teacher_crop_btn_ok) {
			if (bitmap == null || saving) {
				return;
			}
			saving = true;
			new Thread(new CropImageTask(this)).start();
		}
	}

	private String saveBitmap(Bitmap b) {
		if (b == null) {
			return "";
		}
		// A timestamped name in the app cache dir, so each save writes a new file.
		File out = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(out);
			b.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			return out.getAbsolutePath();
		} catch (Exception e) {
			return "";
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops a pending CropBitmapTask so that it cannot run against a destroyed activity.
		handler.removeCallbacksAndMessages(null);
	}
}
