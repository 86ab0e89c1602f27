/*
 * Frame that holds one image, inflated with both a zoomable view and a GIF view, of which only one
 * is visible at a time. setImage picks the view by whether FileUtils reports a GIF. An optional
 * scale-in animation grows the image out of the rect given to setGlobalRect. Click listeners are
 * forwarded to both child views, so taps reach the owner whichever view is showing.
 */
package com.sybelio.teacher.module.takeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.sybelio.views.GifImageView;
import com.sybelio.log.Logger;
import com.sybelio.teacher.R;
import com.sybelio.utils.FileUtils;

import java.io.File;

/**
 * Shows a single image, either as a zoomable image or as a gif.
 */
public class ImageItem extends FrameLayout {

	private Logger logger = new Logger("ImageItem");
	private ZoomImageView zoomView = null;
	private GifImageView gifView = null;

	/**
	 * Source rect and image size for the scale-in animation; they stay null and 0 until
	 * setGlobalRect is called.
	 */
	private Rect visibleRect = null;
	private int imageWidth = 0;
	private int imageHeight = 0;

	private static final int zoomDuration = 300;

	public ImageItem(Context context) {
		super(context);
		// Passing this as root attaches the layout's children to the frame.
		View v = LayoutInflater.from(context).inflate(
				R.layout.teacher_image_item, this);
		gifView = (GifImageView) v.findViewById(R.id.teacher_gifImageView);
		zoomView = (ZoomImageView) v.findViewById(R.id.teacher_zoomImageView);

		ScrollView gifScroll = (ScrollView) v
				.findViewById(R.id.teacher_gifScrollView);
		gifScroll.setVerticalScrollBarEnabled(false);
		gifScroll.setHorizontalScrollBarEnabled(false);

	}

	public ImageItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		View v = LayoutInflater.from(context).inflate(
				R.layout.teacher_image_item, this, true);
		gifView = (GifImageView) v.findViewById(R.id.teacher_gifImageView);
		zoomView = (ZoomImageView) v.findViewById(R.id.teacher_zoomImageView);
	}

	/**
	 * Sets the image.
	 * 
	 * @param image
	 *            the image
	 * @param animate
	 *            the animate
	 */
	public void setImage(File image, Boolean animate) {
		if (FileUtils.isGif(image)) {
			showGif(image, animate);
		} else {
			showStatic(image, animate);
		}
	}

	private void showGif(File image, Boolean animate) {
		// When animate is true, a GIF is routed to the zoom view through showStatic, so it appears
		// there instead of in the GIF view.
		if (animate) {
			this.showStatic(image, animate);
		} else {
			zoomView.setVisibility(ViewGroup.GONE);			gifView.setVisibility(ViewGroup.VISIBLE);			try {
				gifView.loadImage(image);
				if (animate) {
					this.animateFromRect(gifView);
				}
			} catch (Exception e) {
				// A failed GIF load is only logged; the GIF view stays visible and empty.
				this.logger.error("Could not read gif" + e);
			}
		}

	}

	private void showStatic(File image, Boolean animate) {
		// The zoom view stays invisible while the file loads. If loading throws, it is left
		// invisible.
		gifView.setVisibility(ViewGroup.GONE);		zoomView.setVisibility(ViewGroup.INVISIBLE);
		try {
			if (image != null) {
				zoomView.setImageFile(image);
				zoomView.setFitToScreen(true);
				if (animate) {
					this.animateFromRect(zoomView);
				}
			}

			// Reached even for a null file, so the zoom view then shows whatever it held before.
			zoomView.setVisibility(ViewGroup.VISIBLE);
		} catch (OutOfMemoryError e) {
			this.logger.error("Out of memory when loading image "
					+ image.getAbsolutePath() + e);
		} catch (Exception e) {
			this.logger.error("Could not read image" + e);
		}
	}

	/**
	 * Sets the global rect.
	 * 
	 * @param visibleRect
	 *            the visible rect
	 * @param imageWidth
	 *            the image width
	 * @param imageHeight
	 *            the image height
	 */
	public void setGlobalRect(Rect visibleRect, int imageWidth, int imageHeight) {
		this.visibleRect = visibleRect;
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
	}

	private void animateFromRect(View animationView) {
		// Returns without animating when no rect was given or a size is zero or negative, which
		// also avoids dividing by zero below.
		if (this.visibleRect == null || this.imageWidth <= 0
				|| this.imageHeight <= 0) {

			return;
		}

		// The pivot is a fraction of the view size. For example, a rect centered at x 540 with
		// imageWidth 1080 gives 0.5, so the scale grows from the horizontal middle.
		float centerX = this.visibleRect.centerX() * 1.0f / this.imageWidth;
		float centerY = this.visibleRect.centerY() * 1.0f / this.imageHeight;
		ScaleAnimation scale = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
				Animation.RELATIVE_TO_SELF, centerX, Animation.RELATIVE_TO_SELF,
				centerY);
		scale.setDuration(zoomDuration);
		scale.setStartOffset(0);

		animationView.startAnimation(scale);
	}

	/**
	 * Show bitmap.
	 * 
	 * @param bitmap
	 *            the bitmap
	 */
	public void showBitmap(Bitmap bitmap) {
		zoomView.setVisibility(ViewGroup.VISIBLE);		gifView.setVisibility(ViewGroup.GONE);		zoomView.setImageBitmap(bitmap);
		// Bitmaps are shown without fit-to-screen, unlike files loaded through showStatic.
		zoomView.setFitToScreen(false);
	}

	@Override
	public void setOnClickListener(OnClickListener listener) {
		super.setOnClickListener(listener);
		gifView.setOnClickListener(listener);
		zoomView.setOnClickListener(listener);
	}
	
	@Override
	public void setOnLongClickListener(OnLongClickListener listener){
		// Long clicks are set only on the two child views, not on the frame itself.
		gifView.setOnLongClickListener(listener);
		zoomView.setOnLongClickListener(listener);
	}

}
