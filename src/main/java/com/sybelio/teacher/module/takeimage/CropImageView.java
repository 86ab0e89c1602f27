/*
 * A subclass of ImageViewTouchBase that keeps a list of HighlightView boxes in step with the image
 * matrix and draws them over the image. A touch-down picks the first box reporting a hit other
 * than MODE_INSIDE, and each move passes that box the delta since the last event until the finger
 * lifts. getCroppedBitmap reads bitmapDisplayed from the base class to cut the final image.
 */
package com.sybelio.teacher.module.takeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * Shows the bitmap to crop with its highlight boxes; dragging moves a box or one of its edges.
 */
public class CropImageView extends ImageViewTouchBase {

	ArrayList<HighlightView> highlightViews = new ArrayList<HighlightView>();

	private HighlightView motionHighlightView;
	private int motionEdge;
	private float lastX;
	private float lastY;

	public CropImageView(Context context) {
		super(context);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void resetState() {
		highlightViews.clear();
		motionHighlightView = null;
	}

	public void addHighlightView(HighlightView hv) {
		highlightViews.add(hv);
		invalidate();
	}

	@Override
	public void setImageMatrix(Matrix matrix) {
		super.setImageMatrix(matrix);
		// The base class constructor runs before highlightViews is assigned, so a call from there
		// finds it null.
		if (highlightViews != null) {
			for (HighlightView hv : highlightViews) {
				hv.imageMatrix.set(matrix);
				hv.updateDrawRect();
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (HighlightView hv : highlightViews) {
			hv.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			for (HighlightView hv : highlightViews) {
				int edge = hv.getHitMode(event.getX(), event.getY());
				if (edge != HighlightView.MODE_INSIDE) {
					motionEdge = edge;
					motionHighlightView = hv;
					lastX = event.getX();
					lastY = event.getY();
					break;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (motionHighlightView != null) {
				// Deltas are relative to the previous event, not the down point, which is why
				// lastX and lastY advance after each move.
				motionHighlightView.handleMove(motionEdge, event.getX() - lastX, event.getY() - lastY);
				lastX = event.getX();
				lastY = event.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			motionHighlightView = null;
			break;
		default:
			break;
		}
		// Always consumes the event, so later moves and the up reach this view even when no box
		// was hit.
		return true;
	}

	/**
	 * Cuts the focused (else the first) box out of the shown bitmap, turned by its rotation.
	 * outputSize > 0 scales the longer side to that size; the result keeps at most maxPixels
	 * pixels. Without a box the whole bitmap is returned.
	 */
	public Bitmap getCroppedBitmap(int outputSize, int maxPixels) {
		Bitmap source = bitmapDisplayed.getBitmap();
		if (source == null) {
			return null;
		}
		HighlightView box = null;
		for (HighlightView hv : highlightViews) {
			// Takes the first box, then any focused box replaces it, so the last focused box wins.
			if (box == null || hv.isFocused()) {
				box = hv;
			}
		}
		Rect r = box != null ? box.getCropRect() : new Rect(0, 0, source.getWidth(), source.getHeight());
		// When the box overlaps the bitmap, it is trimmed to the bitmap's bounds before cutting.
		r.intersect(0, 0, source.getWidth(), source.getHeight());
		if (r.width() <= 0 || r.height() <= 0) {
			return null;
		}
		float scale = 1f;
		if (outputSize > 0) {
			// Example: an 800x400 box with outputSize 400 gives scale 0.5, so 400x200.
			scale = (float) outputSize / Math.max(r.width(), r.height());
		}
		float pixels = r.width() * scale * r.height() * scale;
		if (maxPixels > 0 && pixels > maxPixels) {
			// Area shrinks with the square of the scale, hence the square root. For the 800x400
			// box at scale 0.5, pixels is 80000; a maxPixels of 20000 multiplies scale by
			// sqrt(0.25) = 0.5, giving 200x100.
			scale *= (float) Math.sqrt(maxPixels / pixels);
		}
		Matrix m = new Matrix();
		m.postScale(scale, scale);
		// createBitmap places the transformed result at the origin, so rotating about 0,0 only
		// turns the image.
		m.postRotate(bitmapDisplayed.getRotation());
		return Bitmap.createBitmap(source, r.left, r.top, r.width(), r.height(), m, true);
	}
}
