/*
 * An ImageView that downloads an image through DownloadManager2 and registers itself as the
 * listener. On success it decodes the file with subsampling, so the longer side roughly fits a max
 * width or height. Those limits are read from the auto_download_view attributes and capped at 200.
 */
package com.sybelio.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sybelio.download.DownloadListener2;
import com.sybelio.download.DownloadManager2;
import com.sybelio.download.DownloadResult;
import com.sybelio.library.R;
import com.sybelio.error.ErrorInfo;
import com.sybelio.log.Logger;

public class CustomImageView extends ImageView implements DownloadListener2 {
	private Bitmap bitmap = null;
	
	private static final int DEFAULT_MAX_WIDTH = 200;
    private static final int DEFAULT_MAX_HEIGHT = 200;

	private int maxWidth = 0;
    private int maxHeight = 0;
	
	protected String imageUrl = "";

	public CustomImageView(Context context) {
		super(context);
	}

	public CustomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.auto_download_view);

        int max_height = a.getInteger(0, DEFAULT_MAX_HEIGHT);
        int max_width = a.getInteger(1, DEFAULT_MAX_WIDTH);

        // Values below 0 or above 200 fall back to 200. The context-only constructor leaves both
        // limits at 0, which turns subsampling off.
        maxWidth = (max_width < 0 || max_width > DEFAULT_MAX_WIDTH) ? DEFAULT_MAX_WIDTH : max_width;
        maxHeight = (max_height < 0 || max_height > DEFAULT_MAX_HEIGHT) ? DEFAULT_MAX_HEIGHT : max_height;
        
        Logger.debug("autodownload", "max_height:" + maxHeight + "  max_width:" + maxWidth);
	}

	@Override
	public void onSuccess(String id, DownloadResult result) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode only fills outWidth and outHeight; it does not allocate pixels.
		options.inJustDecodeBounds = true;
		try {
            // 先只读取图片尺寸
            BitmapFactory.decodeFile(result.getFile().getPath(), options);
            int width = options.outWidth;
            int height = options.outHeight;
            options.inSampleSize = 1;

            // The longer side sets the sample size. A 1000x600 image with maxWidth 200 gets
            // round(1000/200) = 5, and a maxWidth of 0 keeps the sample size at 1.
            if (width > height) {
                if (width > maxWidth && maxWidth != 0) {
                    options.inSampleSize = Math.round((width * 1.0F) / maxWidth);
                }
            } else {
                if (height > maxHeight && maxHeight != 0) {
                    options.inSampleSize = Math.round((height * 1.0F) / maxHeight);
                }
            }
            options.inJustDecodeBounds = false;
            options.inPurgeable = true;
            options.inInputShareable = true;

			bitmap =
					BitmapFactory.decodeFile(result.getFile().getPath(),options);
			// If the decode returns null, the current image stays.
			if(bitmap != null){
				setImageBitmap(bitmap);
			}

		} catch (final OutOfMemoryError e) {
			Logger.debug("AutoDownloadImgView", "out of memory");
		}
	}

	@Override
	public void onProgress(int progress, String id) {

	}

	/**
	 * Errors leave the current image unchanged.
	 */
	@Override
	public void onError(String id, ErrorInfo errorInfo) {

	}
	
	public void loadImage(String url) {
		imageUrl = url;
		DownloadManager2.getInstance().download(this, imageUrl);
	}
}
