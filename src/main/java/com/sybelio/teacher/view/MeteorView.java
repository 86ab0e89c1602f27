/*
 * Draws a tail drawable and one meteor drawable inside a RelativeLayout. Each drawable (small,
 * medium and large) gets a straight diagonal Path wrapped in a PathMeasure. onDraw draws the
 * meteor at currentIndex, at the point held in its position array. An AnimatorSet from
 * nineoldandroids runs one repeating primary animator with a delayed-accelerate curve and two
 * repeating linear animators of 5 and 8 seconds. Their listeners receive this view and share its
 * package-private fields. restart cancels the running set, rebuilds the meteors and starts a new
 * set; detaching or hiding the window cancels it.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.sybelio.teacher.R;

import java.util.Random;

public class MeteorView extends RelativeLayout {

	public static final long DEFAULT_MIN_INTERVAL = 1000L;
	public static final long DEFAULT_MAX_INTERVAL = 3000L;

	int currentIndex;
	Meteor[] meteors;
	Drawable[] drawables;
	WaveDrawable tail;

	private com.nineoldandroids.animation.AnimatorSet animatorSet;
	private float margin;
	float scale;
	Random random = new Random();
	private int contentWidth;
	private int contentHeight;
	// 流星间隔时间。
	private long minInterval = 1000;
	// 最大间隔。
	private long maxInterval = 3000;
	/**
	 * The field initialisers run in order, so this gives 1000 + 3000 = 4000 before the constructor
	 * calls setMaxInterval.
	 */
	private long cycleDuration = minInterval  +maxInterval;

	float trailScale = 1;
	float trailRatio = 0.5f;

	public MeteorView(Context context) {
		this(context, null);
	}

	public MeteorView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MeteorView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// ViewGroups skip onDraw by default, so this is needed for the tail and meteor to appear.
		setWillNotDraw(false);
		drawables = new Drawable[] {
				getResources().getDrawable(R.drawable.meteor_s),
				getResources().getDrawable(R.drawable.meteor_m),
				getResources().getDrawable(R.drawable.meteor_l) };
		tail = new WaveDrawable();
		// Each of these setters calls restart, so meteors and animators exist before the first
		// draw, although their paths use a content size of 0 until onSizeChanged.
		setMaxInterval(3000L);
		setFrequency(1.0f);
		setTailAnimated(true);
	}

	/**
	 * Whether the meteor tail is always drawn.
	 * 
	 * @param alwaysDraw
	 *            passed on to the tail drawable
	 */
	public void setTailAnimated(boolean alwaysDraw) {
		tail.setAlwaysDraw(alwaysDraw);
	}

	/**
	 * 
	 * @param drawables
	 *            the drawables to be used to represent meteors(both head and
	 *            part of the tail).
	 */
	public void setDrawables(Drawable[] drawables) {
		this.drawables = drawables;
		// The meteors are only rebuilt from the new array on the next restart. createMeteors sizes
		// its result from drawables.length.
		requestLayout();
	}

	public void setMaxInterval(long interval) {
		// cycleDuration uses the current minInterval plus the new interval: 1000 + 3000 gives 4000
		// ms.
		cycleDuration = minInterval + interval;
		maxInterval = interval;
		restart();
	}

	public void setFrequency(float frequency) {
		// Frequency 1 gives 1000 ms and frequency 2 gives 500 ms. cycleDuration is only recomputed
		// in setMaxInterval, so calling this alone does not change the cycle length.
		minInterval = (long) (1000f / frequency);
		restart();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The content size excludes padding and bounds both the meteor paths and the tail.
		contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		contentHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

		margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
				getResources().getDisplayMetrics());
		// Both insets are 6 dp converted to pixels for the current screen density.
		float startMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
				getResources().getDisplayMetrics());

		// drawTail also translates by margin. At density 2 the margin is 12 px, so a 300 px wide
		// content area gets tail bounds 12..288, drawn at 24..300.
		tail.setBounds((int) margin,
				0,
				(int) (contentWidth - margin),
				(int) (contentHeight - margin - startMargin));
		// Rebuilding here makes the meteor paths use the new content size.
		restart();
	}

	/**
	 * @param fraction
	 *            指针改变的百分比
	 * @param startValue
	 *            开始值
	 * @param endValue
	 *            结束值
	 * @return 返回改变后的值
	 */
	public Float interpolate(float fraction, Number startValue, Number endValue) {
		float startFloat = startValue.floatValue();
		// Linear interpolation: a fraction of 0.25 between 10 and 30 gives 10 + 0.25 × 20 = 15.
		return startFloat + fraction * (endValue.floatValue() - startFloat);
	}

	private com.nineoldandroids.animation.AnimatorSet createAnimatorSet() {

		com.nineoldandroids.animation.AnimatorSet as = new com.nineoldandroids.animation.AnimatorSet();
		com.nineoldandroids.animation.ValueAnimator primaryAnimator = com.nineoldandroids.animation.ValueAnimator.ofFloat(new float[] { 1.0f });
		primaryAnimator.setDuration(cycleDuration);
		// The threshold is maxInterval / cycleDuration. For 3000 / 4000 = 0.75, the output stays
		// at 0 for the first 3 s of each 4-second cycle, then accelerates over the last 1 s.
		primaryAnimator.setInterpolator(new DelayedAccelerateInterpolator(1f * maxInterval / cycleDuration));
		primaryAnimator.addUpdateListener(new MeteorPathListener(this));
		primaryAnimator.addListener(new MeteorCycleListener(this));
		// A repeat count of -1 repeats forever, so only stopAnimation's cancel ends the cycles.
		primaryAnimator.setRepeatCount(-1);

		com.nineoldandroids.animation.ValueAnimator fadeInAnimator = com.nineoldandroids.animation.ValueAnimator.ofFloat(new float[] { 1.0f });
		fadeInAnimator.setInterpolator(new LinearInterpolator());
		fadeInAnimator.addUpdateListener(new MeteorPrimaryUpdateListener(this));
		// The 5-second and 8-second periods differ from each other and from the primary cycle, so
		// their phases drift against one another.
		fadeInAnimator.setDuration(5000);
		fadeInAnimator.setRepeatCount(-1);

		com.nineoldandroids.animation.ValueAnimator fadeOutAnimator = com.nineoldandroids.animation.ValueAnimator.ofFloat(new float[] { 1.0f });
		fadeOutAnimator.setInterpolator(new LinearInterpolator());
		fadeOutAnimator.addUpdateListener(new MeteorSecondaryUpdateListener(this));
		fadeOutAnimator.setDuration(8000);
		fadeOutAnimator.setRepeatCount(-1);

		// All three animators start together when the set starts.
		as.play(primaryAnimator)
				.with(fadeInAnimator)
				.with(fadeOutAnimator);

		return as;
	}

	final Meteor[] createMeteors(boolean firstRandom) {
		// There is one meteor per drawable, at the same index.
		Meteor[] result = new Meteor[drawables.length];
		for (int i = 0; i < result.length; i++) {
			Drawable drawable = drawables[i];
			result[i] = createMeteor(drawable, firstRandom);
		}
		return result;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawTail(canvas);
		// restart has already filled meteors in the constructor, so the array exists here.
		// currentIndex starts at 0.
		drawMeteor(canvas, meteors[currentIndex]);
	}

	private void drawTail(Canvas canvas) {
		canvas.save();
		canvas.translate(margin, 0);
		tail.draw(canvas);
		canvas.restore();
	}

	private void drawMeteor(Canvas canvas, Meteor meteor) {
		// Nothing in this class assigns scale, and a float field defaults to 0.
		float scaleFactor = scale;
		Drawable drawable = meteor.drawable;
		float[] position = meteor.position;

		canvas.save();

		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();

		// The drawable's top-left corner is placed at the path position, and scaling grows it from
		// that corner.
		canvas.translate(position[0], position[1]);
		canvas.scale(scaleFactor, scaleFactor);
		drawable.setBounds(
				0, 0, w, h);
		drawable.draw(canvas);

		canvas.restore();
	}

	private Meteor createMeteor(Drawable mtDrawable, boolean firstRandom) {
		Path randomPath = new Path();
		int intrinsicWidth = mtDrawable.getIntrinsicWidth();
		int intrinsicHeight = mtDrawable.getIntrinsicHeight();
		// By default the path starts half a drawable width left of the right edge, one drawable
		// height above the top.
		float destX = contentWidth - intrinsicWidth * 0.5f;
		float destY = -intrinsicHeight;
		if (firstRandom) {
			// With firstRandom, x is anywhere from half a drawable width up to contentWidth plus
			// half a width.
			destX = new Random().nextFloat() * contentWidth + intrinsicWidth * 0.5f;
		}
		randomPath.moveTo(destX, destY);

		// This integer division truncates the width-to-height ratio. A 40×20 drawable gives 2, so
		// destY = 2 × destX, while a drawable taller than it is wide gives 0.
		destY = intrinsicWidth / intrinsicHeight * destX;
		float referenceX = -intrinsicWidth;
		// With contentHeight 200, a 40×20 drawable and destX 300, destY becomes 600, so the end
		// point is clamped to 200 - margin - 10. destX shifts by 200 × 40 / 20 = 400 to -100, and
		// the line ends at x = -100 instead of -40.
		if (destY > contentHeight) {
			destY = contentHeight - margin - intrinsicHeight * 0.5f;
			destX -= contentHeight * intrinsicWidth / intrinsicHeight;
			referenceX = destX;
		}

		randomPath.lineTo(referenceX, destY);

		return createMeteorFromPath(randomPath, mtDrawable);
	}

	public Meteor createMeteorFromPath(Path randomPath, Drawable meteor) {
		PathMeasure pathMeasure = new PathMeasure();
		// Passing false keeps the path open, so the measured length is just the one segment.
		pathMeasure.setPath(randomPath, false);

		return new Meteor(pathMeasure, meteor);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		restart();
	}

	private void restart() {
		// Cancelling first keeps at most one animator set running. The replacement meteors are
		// indexed by the same currentIndex.
		stopAnimation();
		meteors = createMeteors(true);
		animatorSet = createAnimatorSet();
		animatorSet.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopAnimation();
	}

	private void stopAnimation() {
		if (animatorSet != null) {
			animatorSet.cancel();
		}
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);

		// A window becoming visible rebuilds and restarts everything, and any other visibility
		// cancels the animation.
		if (visibility == View.VISIBLE) {
			restart();
		} else {
			stopAnimation();
		}
	}

	/**
	 * Holds a meteor's path measure and drawable, plus two reusable two-element arrays for an x,y
	 * position and a tangent.
	 */
	static class Meteor {
		public PathMeasure measure;
		public Drawable drawable;
		public float[] position;
		public float[] tangent;

		public Meteor(PathMeasure measure,
				Drawable drawable) {
			this.measure = measure;
			this.position = new float[2];
			this.tangent = new float[2];

			this.drawable = drawable;
		}
	}

	public static class DelayedAccelerateInterpolator extends
			AccelerateInterpolator {
		private float mThreshold;

		/**
		 * Constructor
		 * 
		 * @param threshold
		 *            Value between 0 and 1.0 that controls the starting point
		 *            of the acceleration curve. A value of 0 causes the
		 *            animation to start immediately; up to the threshold the
		 *            interpolation stays at 0.
		 */
		public DelayedAccelerateInterpolator(float threshold) {
			mThreshold = threshold;
		}

		@Override
		public float getInterpolation(float t) {
			// With threshold 0.75 and t 0.875, t becomes 0.125 / 0.25 = 0.5.
			// AccelerateInterpolator's default factor of 1 squares it, giving 0.25.
			if (t <= mThreshold) {
				return 0f;
			}
			t = (t - mThreshold) / (1 - mThreshold);
			return super.getInterpolation(t);
		}
	}

}
