/*
 * Pulls the first frame of a video off the UI thread. doInBackground runs MediaMetadataRetriever
 * on the url passed to execute. onPostExecute then sets the bitmap on the ImageView given to the
 * constructor, which showFrame reads back through a weak reference.
 */
package com.sybelio.library.oralcommunication.customview.video;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class VideoFirstFrameTask extends AsyncTask<String, Void, Bitmap> {

	private WeakReference<ImageView> imageRef;
	private ImageView imageView;

	public VideoFirstFrameTask(ImageView imageView) {
		super();
		this.imageView = imageView;
		imageRef = new WeakReference<>(imageView);
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		return extractFrame(params);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		showFrame(bitmap);
	}

	/**
	 * 抽取第一帧
	 */
	protected Bitmap extractFrame(String... params) {
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(params[0], new HashMap<String, String>());
		} catch (Exception e) {
			Log.e("VideoFirstFrameTask", Log.getStackTraceString(e));
		}
		// OPTION_CLOSEST_SYNC asks for the sync frame nearest time 0; the result can be null.
		bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
		return bitmap;
	}

	/**
	 * 设置到ImageView上面
	 */
	protected void showFrame(Bitmap bitmap) {
		// A null bitmap, or a view that has already been collected, leaves the image unchanged.
		if (imageRef != null && bitmap != null) {
			imageView = imageRef.get();
			if (imageView != null) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}
}
