/*
 * A View that draws one bitmap through a ZoomBitmapDrawable and lets the user pan by drag or fling
 * and zoom by pinch or double tap. Taps, drags, flings and long presses go through a
 * GestureDetector fed from onTouchEvent. A separate OnTouchListener sees each event first and
 * consumes only pinch events. updateScale sets the fit, minimum and maximum zoom, and animateZoom
 * runs a ZoomAnimation that onDraw samples while animating is set. Flings run on a Scroller that
 * computeScroll advances, and every path shares the drawable's scale and translation.
 */
package com.sybelio.teacher.module.takeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.Scroller;

import com.sybelio.utils.ImageUtils;
import com.sybelio.utils.StringUtils;

import java.io.File;

public class ZoomImageView extends View {

	/**
	 * Animation used only as a timed interpolator: it never changes a Transformation and just
	 * tracks the scale between its two ends.
	 */
	static class ZoomAnimation extends Animation {

		private float currentScale;

		private final float startScale;

		private final float endScale;

		private Transformation transformation;

		public ZoomAnimation(final float startScale, final float endScale) {
			this.currentScale = startScale;
			this.startScale = startScale;
			this.endScale = endScale;
		}

		/**
		 * Sampling calls applyTransformation with the interpolated fraction, which updates
		 * currentScale; start() leaves the start time to the first sample, so this clock is the
		 * only one used.
		 */
		public float getCurrentScale() {
			getTransformation(System.currentTimeMillis(), this.transformation);
			return this.currentScale;
		}

		@Override
		protected void applyTransformation(final float interpolatedTime,
				final Transformation transformation) {
			// Linear in a fraction the interpolator has already shaped: from 1 to 2, a fraction of
			// 0.5 gives 1.5.
			this.currentScale = this.startScale + (this.endScale - this.startScale)
					* interpolatedTime;
		}
	}

	/**
	 * ignoreGestures is set when a second finger lands and cleared on the next first-finger down,
	 * so a pinch does not also pan, fling, tap or long-press.
	 */
	class GestureListener extends GestureDetector.SimpleOnGestureListener {

		private boolean ignoreGestures;

		@Override
		public boolean onDoubleTap(final MotionEvent event) {
			boolean handled = false;
			if (!this.ignoreGestures) {
				// The tap point is handed to the drawable before the animated toggle starts.
				ZoomImageView.this.drawable.setTouchPosition(event.getX(), event
						.getY());
				animateZoom(false);
				handled = true;
			}
			return handled;
		}

		@Override
		public boolean onDown(final MotionEvent event) {
			// A new touch stops a running fling; returning true lets the detector keep tracking
			// the gesture.
			if (!ZoomImageView.this.scroller.isFinished()) {
				ZoomImageView.this.scroller.abortAnimation();
			}
			this.ignoreGestures = false;
			return true;
		}

		@Override
		public boolean onFling(final MotionEvent event1, final MotionEvent event2,
				final float velocityX, final float velocityY) {
			boolean handled = false;
			if (!ZoomImageView.this.animating && !this.ignoreGestures) {
				// Cancels any zoom animation and turns off fit-to-screen. The fling then starts
				// from the current translation, bounded by the drawable's translation limits.
				resetState();
				ZoomImageView.this.scroller.fling((int) ZoomImageView.this.drawable
						.getTranslateX(), (int) ZoomImageView.this.drawable
						.getTranslateY(), (int) (velocityX * ZoomImageView.unitScale),
						(int) (ZoomImageView.unitScale * velocityY),
						(int) ZoomImageView.this.drawable.getMinTranslateX(),
						(int) ZoomImageView.this.drawable.getMaxTranslateX(),
						(int) ZoomImageView.this.drawable.getMinTranslateY(),
						(int) ZoomImageView.this.drawable.getMaxTranslateY());
				// The redraw makes the view call computeScroll, which carries the fling forward.
				invalidate();
				handled = true;
			}
			return handled;
		}

		@Override
		public void onLongPress(final MotionEvent e) {
			if (!this.ignoreGestures) {
				if (!this.ignoreGestures && ZoomImageView.this.longClickListener != null) {
					ZoomImageView.this.longClickListener.onLongClick(ZoomImageView.this);
				}
			}
		}

		@Override
		public boolean onScroll(final MotionEvent event1, final MotionEvent event2,
				final float distanceX, final float distanceY) {
			boolean handled;
			if (!ZoomImageView.this.animating && !this.ignoreGestures) {
				final float oldLeft = ZoomImageView.this.drawable.getTranslateX();
				final float oldTop = ZoomImageView.this.drawable.getTranslateY();
				// The detector's distance is the previous position minus the current one, so it is
				// subtracted: a finger moving 20 px right gives -20 and asks for a translation 20
				// greater.
				ZoomImageView.this.drawable.setTranslation(
						ZoomImageView.this.drawable.getTranslateX() - distanceX,
						ZoomImageView.this.drawable.getTranslateY() - distanceY);
				// Redraws only when the drawable's translation actually changed.
				if (oldLeft != ZoomImageView.this.drawable.getTranslateX()
						|| oldTop != ZoomImageView.this.drawable.getTranslateY()) {
					invalidate();
				}
				handled = true;
			} else {
				handled = false;
			}
			return handled;
		}

		@Override
		public boolean onSingleTapConfirmed(final MotionEvent event) {
			boolean handled;
			if (this.ignoreGestures) {
				handled = false;
			} else {
				if (!this.ignoreGestures && ZoomImageView.this.clickListener != null) {
					// Fires only once no double tap follows, and View's own click handling never
					// sees this listener.
					ZoomImageView.this.clickListener.onClick(ZoomImageView.this);
				}
				handled = true;
			}
			return handled;
		}

		public void setIgnoreGestures(final boolean ignore) {
			this.ignoreGestures = ignore;
		}
	} // GestureListener

	class TouchException extends Exception {
		private static final long serialVersionUID = 4556373224624899856L;

		public TouchException() {
		}

		public TouchException(String msg) {
			super(msg);
		}

		public TouchException(Throwable throwable) {
			super(throwable);
		}

		public TouchException(String msg, Throwable throwable) {
			super(msg, throwable);
		}
	}

	/**
	 * Handles pinch zoom ahead of the GestureDetector: onTouch returns true only for the
	 * pointer-down that starts a pinch and for pinch moves. Every other event falls through to
	 * onTouchEvent.
	 */
	class TouchListener implements OnTouchListener {

		private boolean zooming;

		private final PointF midPoint = new PointF();

		private float initialDistance = 1;

		private float startScale = 1;

		@Override
		public boolean onTouch(final View view, final MotionEvent event) {
			boolean handled = true;
			try {
				// Masking drops the pointer-index bits so that secondary pointer events match
				// their action codes.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
					// Ending a pinch snaps any scale outside the allowed range back into it.
					if (this.zooming) {
						animateZoom(true);
					}
					this.zooming = false;
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					// Gestures stay off for this touch even when the fingers are too close to
					// start a pinch.
					ZoomImageView.this.gestureListener.setIgnoreGestures(true);
					this.initialDistance = getPointerDistance(event);
					// Fingers within 10 px of each other start no pinch, which also keeps the
					// later division away from zero.
					if (this.initialDistance > ZoomImageView.pinchThreshold) {
						computeMidPoint(this.midPoint, event);
						ZoomImageView.this.drawable.setTouchPosition(this.midPoint.x,
								this.midPoint.y);
						this.startScale = ZoomImageView.this.drawable.getScale();
						this.zooming = true;
						return handled;
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if (this.zooming) {
						final float distance = getPointerDistance(event);
						// The scale follows the finger spread: fingers 200 px apart at the start
						// and 300 now, from scale 1.5, give 2.25; nothing is clamped until
						// release.
						final float scale = distance / this.initialDistance * this.startScale;
						ZoomImageView.this.drawable.setScale(scale);
						invalidate();
						return handled;
					}
					break;
				default:
					break;
				}
				handled = false;
			} catch (TouchException e) {
				// A missing second pointer only ends this handling, and the event then counts as
				// unhandled.
				e.printStackTrace();
				handled = false;
			}
			return handled;
		}

		/**
		 * Returns the distance between the first two touches in an
		 * motionEvent.
		 */
		private float getPointerDistance(final MotionEvent event) throws TouchException {
			if (event.getPointerCount() < 2) {
				throw new TouchException(
						"It is one IllegalArgumentException, event.getPointerCount() < 2");
			}
			// Uses pointers 0 and 1 only; points (0,0) and (30,40) give 50.
			final float x = event.getX(0) - event.getX(1);
			final float y = event.getY(0) - event.getY(1);
			return (float) Math.sqrt(x * x + y * y);
		}

		/** Calculates the midpoint between the first two touches in an motionEvent. */
		private void computeMidPoint(final PointF point, final MotionEvent event)
				throws TouchException {
			if (event.getPointerCount() < 2) {
				throw new TouchException(
						"It is one IllegalArgumentException, event.getPointerCount() < 2");
			}
			point
					.set((event.getX(0) + event.getX(1)) / 2,
							(event.getY(0) + event.getY(1)) / 2);
		}
	} // TouchListener

	private static final float minScale = 1.0f;

	/**
	 * Starts with no bitmap and is replaced by setImageBitmap rather than updated.
	 */
	ZoomBitmapDrawable drawable = new ZoomBitmapDrawable(null);

	private float minZoom = minScale;

	private float fitZoom = minScale;

	private float maxZoom = minScale;

	private boolean fitToScreen = true;

	private GestureDetector gestureDetector;

	private GestureListener gestureListener;

	private OnClickListener clickListener;

	private OnLongClickListener longClickListener;

	private Scroller scroller;

	private ZoomAnimation zoomAnimation;

	/**
	 * Set while a ZoomAnimation runs; it blocks scroll and fling and makes onDraw keep redrawing.
	 */
	boolean animating;

	private static final int animDuration = 300; //动画持续时间

	private static final float pinchThreshold = 10f;
	//最大的放大倍数
	private static final float maxScale = 3.0f;
	/**
	 * Serves both as the 1:1 zoom level and as a plain factor of 1 for fling speed and the
	 * interpolator.
	 */
	private static final float unitScale = 1.0f;
	// bitmaps wider or taller than this change the view's layer type
	private static final int maxBitmapSize = 1024;

	/**
	 * The bitmap recycled on detach, with its size cached for updateScale.
	 */
	private Bitmap bitmap;
	private int bitmapHeight;
	private int bitmapWidth;

	public ZoomImageView(final Context context) {
		super(context);
		initView();
	}

	public ZoomImageView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ZoomImageView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	/** Empty hook, does nothing here. */
	public void onBitmapReady(final Bitmap bitmap) {
	}

	public void setImageBitmap(final Bitmap bitmap) {
		if (bitmap != null) {
			this.bitmap = bitmap;
			if(bitmap.getWidth()>maxBitmapSize||bitmap.getHeight()>maxBitmapSize)
			{
				StringUtils.setLayerType(this, 1);
			}
			// The old drawable is unhooked and its scheduled work dropped before the new one takes
			// its place.
			this.drawable.setCallback(null);
			unscheduleDrawable(this.drawable);
			this.bitmapHeight = bitmap.getHeight();
			this.bitmapWidth = bitmap.getWidth();
			this.drawable = new ZoomBitmapDrawable(bitmap);
			this.drawable.setCallback(this);
			// Bounds use the current size, which is 0 before layout; onSizeChanged sets them
			// again.
			this.drawable.setBounds(0, 0, getWidth(), getHeight());
			// Every new bitmap recomputes the zoom range and resets the scale.
			updateScale();
		}
	}
	
	/**这边会直接传入一个file绕过bitmap的方法*/
	public void setImageFile(File file) throws OutOfMemoryError, Exception
	{
		// A null decode leaves the current image in place.
		Bitmap temp = StringUtils.decodeBitmap(file.getAbsolutePath());
		if(temp!=null)
		{
			if(file!=null)
				temp = ImageUtils.rotate(ImageUtils.getRotation(file.getPath()), temp);
			setImageBitmap(temp);
		}
	}

	/**
	 * Set to false to use the actual image size as the initial
	 * scale.
	 */
	public void setFitToScreen(final boolean fitToScreen) {
		// Takes effect at once; initView turns it on, and resetState turns it off when a fling
		// starts or the view detaches.
		this.fitToScreen = fitToScreen;
		updateScale();
	}

	/** Update the touch gesture detector. */
	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		boolean handled = true;
		// Events the detector does not consume fall back to the View's default handling.
		if (!this.gestureDetector.onTouchEvent(event)) {
			handled = super.onTouchEvent(event);
		}
		return handled;
	}

	/** Override the onClickListener for this view. */
	@Override
	public void setOnClickListener(final OnClickListener listener) {
		// Kept here instead of in View, so only a confirmed single tap, after the double-tap
		// window, calls it.
		this.clickListener = listener;
	}

	/** Override the onLongClickListener for this view. */
	@Override
	public void setOnLongClickListener(final OnLongClickListener listener) {
		// Called only from the detector's long press, and never during a pinch.
		this.longClickListener = listener;
	}

	/* Override Views ********************************************/
	@Override
	protected void onDraw(final Canvas canvas) {
		if (this.animating) {
			// Requesting the next frame first keeps the loop running, while the scale is taken
			// from the animation's current value.
			invalidate();
			this.drawable.setScale(this.zoomAnimation.getCurrentScale());
		}
		this.drawable.draw(canvas);
	}

	@Override
	protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (this.drawable != null) {
			// Re-bounds to the new size and recomputes the fit, which also discards the user's
			// zoom.
			this.drawable.setBounds(0, 0, w, h);
			updateScale();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops any fling and zoom animation and drops the drawable's callback; a recycled bitmap
		// cannot be drawn again, so a reattached view needs a new one.
		resetState();
		this.drawable.setCallback(null);
		if(bitmap!=null) bitmap.recycle();
	}

	/** Lets this view receive drawable update events. */
	@Override
	protected boolean verifyDrawable(final Drawable who) {
		// Accepts every drawable, so invalidations from the zoom drawable always reach this view.
		super.verifyDrawable(who);
		return true;
	}

	@Override
	public void computeScroll() {
		// Called by View while drawing; while the Scroller moves, the drawable follows it and
		// postInvalidate asks for the next step.
		this.drawable.setPaintDisabled(false);
		if (this.scroller.computeScrollOffset()) {
			final int newX = this.scroller.getCurrX();
			final int newY = this.scroller.getCurrY();
			if (newX != this.drawable.getTranslateX()
					|| newY != this.drawable.getTranslateY()) {
				this.drawable.setTranslation(newX, newY);
				this.drawable.setPaintDisabled(true);
				awakenScrollBars();
				postInvalidate();
			} else if (!this.scroller.isFinished()) {
				this.scroller.abortAnimation();
			}
		}
	}

	@Override
	protected int computeVerticalScrollOffset() {
		// Scroll offsets are the negated translation and ranges are the drawable's intrinsic size;
		// awakenScrollBars draws the scroll bars from these.
		return (int) -this.drawable.getTranslateY();
	}

	@Override
	protected int computeVerticalScrollRange() {
		return this.drawable.getIntrinsicHeight();
	}

	@Override
	protected int computeHorizontalScrollOffset() {
		return (int) -this.drawable.getTranslateX();
	}

	@Override
	protected int computeHorizontalScrollRange() {
		return this.drawable.getIntrinsicWidth();
	}

	private void initView() {
		// The gesture listener must exist before the touch listener that calls it is installed.
		this.scroller = new Scroller(getContext());
		this.gestureListener = new GestureListener();
		this.gestureDetector = new GestureDetector(this.gestureListener);
		setFitToScreen(true);
		setOnTouchListener(new TouchListener());
	}

	/** Calculate the minimum, fit to screen scale values. */
	private void updateScale() {
		// With no bitmap yet, both cached sizes are 0, so the ratios are NaN or infinite until
		// setImageBitmap and onSizeChanged compute them again.
		if (this.fitToScreen) {
			// The fit is the smaller of the two axis ratios so the whole bitmap is visible, e.g. an
			// 800x1200 bitmap in a 1080x1920 view gives min(1080/800, 1920/1200) = 1.35.
			this.fitZoom = Math.min((float) getWidth()/(float)bitmapWidth,
					(float) getHeight()/(float)bitmapHeight);
			// An image smaller than the view (fit above 1) can zoom from 1 up to the larger of the
			// fit and 3; a larger image, say with fit 0.5, zooms from 0.5 up to 3.
			if (this.fitZoom > ZoomImageView.minScale) {
				this.maxZoom = Math.max(this.fitZoom, maxScale);
				this.minZoom = ZoomImageView.minScale;
			} else {
				this.maxZoom = maxScale;
				this.minZoom = this.fitZoom;
			}
		} else {
			// Without fit-to-screen the image shows at actual size, and neither pinch nor double
			// tap can hold another scale.
			this.minZoom = ZoomImageView.minScale;
			this.fitZoom = ZoomImageView.minScale;
			this.maxZoom = ZoomImageView.minScale;
		}
		this.drawable.setScale(this.fitZoom);
		invalidate();
	}

	/** Reset and abort any on going transformation. */
	private void resetState() {
		this.drawable.setPaintDisabled(false);
		if (!this.scroller.isFinished()) {
			this.scroller.abortAnimation();
		}
		this.zoomAnimation = null;
		this.animating = false;
		// With fit-to-screen cleared, the next updateScale, on a size change for example, uses
		// actual size.
		this.fitToScreen = false;
	}

	/**
	 * Zooms in and out of this view.
	 * 
	 * @param afterPinch
	 *        <code>true</code> after a pinch, clamps the scale to the allowed range;
	 *        <code>false</code> after a double tap, toggles between the fit and the unit scale.
	 */
	private void animateZoom(final boolean afterPinch) {
		final float scale = this.drawable.getScale();
		float newScale = scale;
		if (afterPinch) {
			// A pinch result is clamped: in a range of 1 to 3, 3.4 ends at 3 and 0.8 at 1.
			newScale = Math.max(this.minZoom, Math.min(this.maxZoom, newScale));
		} else {
			// The threshold is halfway between the fit and 1: with fit 0.5 it is 0.75, so scale
			// 0.5 goes to 1 and scale 1 goes back to 0.5.
			if (scale >= (this.fitZoom + unitScale) / 2) {
				newScale = Math.min(this.fitZoom, unitScale);
			} else {
				newScale = Math.max(this.fitZoom, unitScale);
			}
		}
		// Equal scales start nothing, so with a fit of exactly 1 a double tap does nothing.
		if (newScale != scale) {
			this.zoomAnimation = new ZoomAnimation(scale, newScale);
			this.zoomAnimation.setInterpolator(new DecelerateInterpolator(unitScale));
			this.zoomAnimation.setDuration(animDuration);
			this.zoomAnimation.setAnimationListener(new ZoomAnimationListener(this));
			this.animating = true;
			this.zoomAnimation.start();
			// The redraw starts the onDraw loop that samples the animation.
			invalidate();
		}
	}
}
