/*
 * Displays one bitmap through a ZoomDrawable that it pans, flings and scales in response to
 * touches. Two touch paths run side by side: a GestureDetector with ZoomGestureListener handles
 * taps, double taps, scrolls and flings, while PinchTouchListener, set as the view's touch
 * listener, handles two-finger zoom. Both work on the shared drawable, Scroller and animating
 * flag. A pinch sets scrollLocked so the gesture listener ignores scrolls, flings and taps until
 * the next down event. updateScale derives the min, fit and max scales from the view and bitmap
 * sizes, and animateScale starts a ZoomScaleAnimation that onDraw samples each frame until it
 * ends.
 */
package com.sybelio.teacher.takeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.FloatMath;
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
	private Scroller scroller;

	/**
	 * Scale limits computed by updateScale; all three stay 1 while fitToScreen is false.
	 */
	private float minScale = 1f, fitScale = 1f, maxScale = 1f;
	/**
	 * stopAnimations clears this, so after a fling a size change resets the scale to 1 instead of
	 * refitting the image.
	 */
	private boolean fitToScreen = true;
	private GestureDetector gestureDetector;
	/**
	 * Minimum finger distance, in pixels, before a second pointer starts a pinch; it also keeps
	 * initialSpacing, the divisor in ACTION_MOVE, away from zero.
	 */
	private static final float PINCH_SPACING_THRESHOLD = 10f;
	private static final float DEFAULT_SCALE = 1.0f;
	private static final float MAX_SCALE = 3.0f;

	/**
	 * Bitmaps wider or taller than this make setBitmap change the view's layer type.
	 */
	private static final int MAX_BITMAP_SIZE = 1024;

	/**
	 * Stored by setBitmap and used as the divisors in updateScale.
	 */
	private int bitmapWidth, bitmapHeight;

	public void onBitmapSet(Bitmap bitmap) {
	}

	private Bitmap bitmap;

	/**
	 * A null bitmap is ignored and the current image stays. The old drawable's callback is removed
	 * and its scheduled work cancelled before a new ZoomDrawable replaces it, so the old one can
	 * no longer invalidate this view. The sizes must be stored before updateScale reads them.
	 */
	public void setBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}

		this.bitmap = bitmap;

		if (bitmap.getWidth() > MAX_BITMAP_SIZE
				|| bitmap.getHeight() > MAX_BITMAP_SIZE) {
			StringUtils.setLayerType(this, 1);
		}

		drawable.setCallback(null);
		unscheduleDrawable(drawable);

		bitmapHeight = bitmap.getHeight();
		bitmapWidth = bitmap.getWidth();

		drawable = new ZoomDrawable(bitmap);
		drawable.setCallback(this);
		// Bounds use the current view size; before layout this is zero, and onSizeChanged sets the
		// real bounds later.
		drawable.setBounds(0, 0, this.getWidth(), this.getHeight());

		updateScale();
	}
	
	/**
	 * Decodes the file through StringUtils, rotates the result by the angle ImageUtils reads for
	 * that path, then hands it to setBitmap; a null decode leaves the view unchanged.
	 */
	public void setImageFile(File imageFile) throws OutOfMemoryError, Exception{
		Bitmap bitmap = StringUtils.decodeBitmap(imageFile.getAbsolutePath());
		if(bitmap!=null){
			if(imageFile!=null){
				int angle = ImageUtils.getRotateDegree(imageFile.getPath());
				bitmap = ImageUtils.rotateBitmap(angle, bitmap);
			}
			setBitmap(bitmap);
		}
	}


	/**
	 * True while a ZoomScaleAnimation runs; onDraw keeps redrawing and scroll and fling are
	 * ignored until the animation listener clears it.
	 */
	boolean animating;

	public void setFitToScreen(boolean fitToScreen) {
		this.fitToScreen = fitToScreen;
		updateScale();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (gestureDetector.onTouchEvent(event)) {

		} else {
			return super.onTouchEvent(event);
		}
		return true;
	}

	private View.OnClickListener clickListener;

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		clickListener = l;
	}

	private ZoomGestureListener gestureListener;

	class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (scrollLocked) {
				return false;
			}
			if (!scrollLocked) {
				if (clickListener != null) {
					clickListener.onClick(ZoomImageView.this);
				}
			}
			return true;
		}

		/**
		 * Set by PinchTouchListener when a second finger goes down and cleared on the next onDown,
		 * so each new gesture starts unlocked.
		 */
		private boolean scrollLocked;

		public void setScrollLocked(boolean scrollLocked) {
			this.scrollLocked = scrollLocked;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			// A new touch stops any running fling so the image stops under the finger.
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			scrollLocked = false;
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {

			if (scrollLocked) {
				return false;
			}

			// Zooms around the tapped point; animateScale picks between the fit scale and 1:1.
			drawable.setScaleCenter(e.getX(), e.getY());
			animateScale(false);

			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

			if (animating || scrollLocked) {
				return false;
			}

			// Cancels any scale animation and earlier fling; this also turns fitToScreen off.
			stopAnimations();

			// Flings from the current offset within the drawable's offset limits; computeScroll
			// then moves the offset each frame.
			scroller
					.fling((int) drawable.getOffsetX(),
							(int) drawable.getOffsetY(), (int) (velocityX * 1),
							(int) (velocityY * 1), (int) drawable.getMinOffsetX(),
							(int) drawable.getMaxOffsetX(),
							(int) drawable.getMinOffsetY(),
							(int) drawable.getMaxOffsetY());
			invalidate();
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {

			if (animating || scrollLocked) {
				return false;
			}

			float beforeX = drawable.getOffsetX(), beforeY = drawable
					.getOffsetY();
			// Scroll distances are the previous position minus the current one, so subtracting
			// them moves the image with the finger. The view redraws only when the offset actually
			// changed.
			drawable.setOffset(drawable.getOffsetX()
					- distanceX,
					drawable.getOffsetY()
							- distanceY);

			if (beforeX != drawable.getOffsetX()
					|| beforeY != drawable.getOffsetY()) {
				invalidate();
			}
			return true;
		}
	}

	/**
	 * Starts with no bitmap so other methods can use it before setBitmap replaces it.
	 */
	ZoomDrawable drawable = new ZoomDrawable(null);

	private ZoomScaleAnimation scaleAnimation;

	@Override
	protected boolean verifyDrawable(Drawable who) {
		super.verifyDrawable(who);
		return true;
	}

	@Override
	public void computeScroll() {
		drawable.setScrolling(false);
		if (scroller.computeScrollOffset()) {
			int oldX = scroller.getCurrX(), oldY = scroller.getCurrY();
			if (oldX == drawable.getOffsetX()
					&& oldY == drawable.getOffsetY()) {
				if (!scroller.isFinished()) {
					scroller.abortAnimation();
				}
			} else {
				drawable.setOffset(oldX, oldY);
				drawable.setScrolling(true);
				awakenScrollBars();
				postInvalidate();
			}
		}
	}

	/**
	 * Scroll bars use the negated offset as position and the drawable's intrinsic size as range,
	 * so they track how far the image has been dragged.
	 */
	protected int computeVerticalScrollOffset() {
		return (int) -drawable.getOffsetY();
	}

	protected int computeVerticalScrollRange() {
		return drawable.getIntrinsicHeight();
	}

	protected int computeHorizontalScrollOffset() {
		return (int) -drawable.getOffsetX();
	}

	protected int computeHorizontalScrollRange() {
		return drawable.getIntrinsicWidth();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// While scaling, each frame requests the next one and reads the animation's current scale
		// before drawing.
		if (animating) {
			invalidate();
			drawable.setScale(scaleAnimation
					.getCurrentScale());
		}
		drawable.draw(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Refits the image to the new size; with fitToScreen off this resets the scale to 1.
		if (drawable != null) {
			drawable.setBounds(0, 0, w, h);
			updateScale();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops animations, detaches the drawable and recycles the bitmap, so that bitmap cannot
		// be shown again after this.
		stopAnimations();
		drawable.setCallback(null);
		if (bitmap != null) {
			bitmap.recycle();
		}
	}

	/**
	 * Shared by all constructors. The pinch listener sees each event first; when it returns true,
	 * onTouchEvent and the gesture detector do not get that event.
	 */
	private void init() {
		scroller = new Scroller(getContext());
		gestureListener = new ZoomGestureListener();
		gestureDetector = new GestureDetector(gestureListener);
		setFitToScreen(true);
		this.setOnTouchListener(new PinchTouchListener());
	}

	/**
	 * The fit scale is the smaller of the width and height ratios, so the whole bitmap fits the
	 * view. A 2000x1000 bitmap in a 1080x1920 view gives 0.54, so the limits are 0.54 to 3. A fit
	 * scale of 1.5 gives limits 1 to 3.
	 */
	private void updateScale() {
		if (fitToScreen) {

			fitScale = Math.min((float) this.getWidth() / bitmapWidth,
					(float) this.getHeight() / bitmapHeight);
			if (fitScale > 1.) {
				maxScale = Math.max(fitScale, MAX_SCALE);
				minScale = 1;
			} else {
				maxScale = MAX_SCALE;
				minScale = fitScale;
			}
		} else {
			// Without fitting all limits are 1, so a pinch can change the scale but release snaps
			// it back to 1.
			minScale = 1;
			fitScale = 1;
			maxScale = 1;
		}
		drawable.setScale(fitScale);
		invalidate();
	}

	private void stopAnimations() {
		drawable.setScrolling(false);
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
		}
		scaleAnimation = null;
		animating = false;
		fitToScreen = false;
	}

	// Clamps the scale to its limits, or toggles between the fit scale and 1:1
	private void animateScale(boolean cannotChangeFitScale) {
		float beforeScale = drawable.getScale(), afterScale;

		if (cannotChangeFitScale) {
			afterScale = Math.max(minScale, Math.min(maxScale, beforeScale));
		} else {
			// Above the midpoint of fitScale and 1 the scale goes to the smaller of the two,
			// otherwise to the larger. With fitScale 0.54 the midpoint is 0.77: from 0.54 it zooms
			// to 1, and from 1 it returns to 0.54.
			if (beforeScale >= (fitScale + 1) / 2) {
				afterScale = Math.min(fitScale, 1);
			} else {
				afterScale = Math.max(fitScale, 1);
			}
		}
		
		// Nothing starts when the scale already equals the target, so animating stays false.
		if (afterScale != beforeScale) {
			scaleAnimation = new ZoomScaleAnimation(beforeScale, afterScale);
			// Decelerates over 300 ms; onAnimationEnd clears animating, which ends the redraw loop
			// in onDraw.
			scaleAnimation.setInterpolator(new DecelerateInterpolator(1));
			scaleAnimation.setDuration(300);
			scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationEnd(Animation animation) {
					animating = false;
				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationStart(Animation animation) {

				}
			});
			animating = true;
			scaleAnimation.start();
			invalidate();
		}
	}

	/**
	 * Interpolates the scale linearly from start to target. It is not attached to a view; onDraw
	 * drives it by calling getCurrentScale.
	 */
	static class ZoomScaleAnimation extends Animation {
		private final float startScale;
		private final float targetScale;
		private float currentScale;
		private Transformation transformation;

		public ZoomScaleAnimation(float beforeScale, float afterScale) {
			currentScale = beforeScale;
			startScale = beforeScale;
			targetScale = afterScale;
		}

		@Override
		protected void applyTransformation(float interpolatedTime,
				Transformation t) {
			currentScale = startScale + (targetScale - startScale)
					* interpolatedTime;
		}

		public float getCurrentScale() {
			// Advancing the animation to the current time runs applyTransformation, which updates
			// currentScale.
			getTransformation(System.currentTimeMillis(), transformation);
			return currentScale;
		}

	}

	/**
	 * The pinch scale follows the ratio of current to initial finger spacing: fingers 200 px apart
	 * at scale 1 that spread to 300 px give scale 1.5. On release the scale is animated back
	 * inside the limits.
	 */
	class PinchTouchListener implements OnTouchListener {

		private final PointF midPoint = new PointF();
		private float initialSpacing = DEFAULT_SCALE;
		private float initialScale = DEFAULT_SCALE;
		private boolean isZooming;

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			boolean checkResult = false;
			try {

				// Masking the action makes pointer-down and pointer-up match whichever pointer
				// index fired them.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {

				case MotionEvent.ACTION_POINTER_UP:
				case MotionEvent.ACTION_UP:
					if (isZooming) {
						animateScale(true);
					}
					isZooming = false;
					break;

				case MotionEvent.ACTION_POINTER_DOWN:
					// Any second finger locks gesture-detector scrolls, flings and taps, even if
					// the pinch does not start.
					gestureListener.setScrollLocked(true);
					initialSpacing = getFingerSpacing(event);
					if (initialSpacing > PINCH_SPACING_THRESHOLD) {
						getFingerMidPoint(midPoint, event);
						// Zooms around the point between the two fingers and records the starting
						// scale.
						drawable.setScaleCenter(midPoint.x,
								midPoint.y);
						initialScale = drawable.getScale();
						isZooming = true;
						checkResult = true;
					}
					break;

				case MotionEvent.ACTION_MOVE:
					if (isZooming) {
						float targetSpacing = getFingerSpacing(event);
						float targetScale = (targetSpacing / initialSpacing)
								* initialScale;
						drawable.setScale(targetScale);
						invalidate();
						checkResult = true;
					}
					break;

				default:
					break;
				}
			} catch (ZoomException e) {
				checkResult = false;
				e.printStackTrace();
			}
			return checkResult;

		}

		/**
		 * Euclidean distance between the first two pointers.
		 */
		private float getFingerSpacing(MotionEvent event) throws ZoomException {
			if (event.getPointerCount() >= 2) {
				float x = event.getX(0) - event.getX(1);
				float y = event.getY(0) - event.getY(1);
				return FloatMath.sqrt(x * x + y * y);
			}

			throw new ZoomException(
					"It is one IllegalArgumentException, event.getPointerCount() < 2");
		}

		private void getFingerMidPoint(PointF point, MotionEvent event)
				throws ZoomException {

			if (event.getPointerCount() >= 2) {
				float x = event.getX(0) + event.getX(1);
				float y = event.getY(0) + event.getY(1);
				point.set(x / 2f, y / 2f);

			}

			else {

				throw new ZoomException(
						"It is one IllegalArgumentException, event.getPointerCount() < 2");

			}

		}
	}

	/**
	 * Thrown by the pinch helpers for events with fewer than two pointers and caught inside
	 * onTouch.
	 */
	class ZoomException extends Exception {

		private static final long serialVersionUID = 4556373224624899856L;

		public ZoomException() {
			super();
		}

		public ZoomException(String detailMessage, Throwable throwable) {
			super(detailMessage, throwable);
		}

		public ZoomException(String detailMessage) {
			super(detailMessage);
		}

		public ZoomException(Throwable throwable) {
			super(throwable);
		}

	}

	public ZoomImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ZoomImageView(Context context) {
		super(context);
		init();
	}
}
