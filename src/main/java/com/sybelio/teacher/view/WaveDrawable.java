/*
 * Draws two water waves as rectangles filled through bitmap shaders. On each bounds change with a
 * positive size, updateShaders paints both waves into bitmaps using the default amplitude and
 * level. draw then shifts and stretches those bitmaps with a shader matrix built from the current
 * ratios and shifts, so animation only calls the setters. An optional border is stroked inside the
 * bounds, and setAlwaysDraw(false) limits painting to the first draw call.
 */
package com.sybelio.teacher.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * A water wave effect drawable.
 */
public class WaveDrawable extends Drawable {
	// +---- FIELDS
	// ----------------------------------------------------------------------
	/**
	 * 下层背景水波的颜色
	 */
	public static final int DEFAULT_FRONT_COLOR = 0x665FCDFC;
	/**
	 * 上层背景水波的颜色
	 */
	public static final int DEFAULT_BACK_COLOR = 0xFF5FCDFC;

	/**
	 * Shader bitmaps are built with these defaults. The matrix later scales by the current ratio
	 * divided by its default, so a ratio equal to its default leaves the wave unchanged.
	 */
	private static final float DEFAULT_AMPLITUDE_RATIO = 0.08f;
	private static final float DEFAULT_WATER_LEVEL_RATIO = 0.8f;
	private static final float DEFAULT_WAVE_LENGTH_RATIO = 1.0f;
	private static final float DEFAULT_WAVE_SHIFT = 0f;

	// constrain to range (0, 1)
	private float mShift = DEFAULT_WAVE_SHIFT;

	/**
	 * Horizontal shift of the back wave as a fraction of width; it starts at 0 and accepts only
	 * values strictly between 0 and 1.
	 */
	private float mBackShift;

	private float mAmplitudeRatio = DEFAULT_AMPLITUDE_RATIO;

	private float mWaveLengthRatio = DEFAULT_WAVE_LENGTH_RATIO;

	private float mWaterLevelRatio = DEFAULT_WATER_LEVEL_RATIO;

	private boolean mAnimating = true;

	private double mAngularFrequency;

	private float mAmplitude;

	private float mWaterLevelY;

	private float mWaveLength;

	// color of the front water wave
	private int mFrontColor = DEFAULT_FRONT_COLOR;

	// color of the back water wave
	private int mBackColor = DEFAULT_BACK_COLOR;

	// the front water wave or layer
	private Paint mFrontPaint;

	// the back water wave or layer
	private Paint mBackPaint;

	private Matrix mShaderMatrix;

	// bitmap shader
	private BitmapShader mFrontShader;

	// bitmap shader
	private BitmapShader mBackShader;

	private Paint mBorderPaint;
	private int mHeight;
	private int mWidth;
	/**
	 * Set once the paints and matrix exist; draw checks it before touching the paints.
	 */
	boolean boundsInitialized = false;

	public void setFrontColor(int mFrontColor) {
		this.mFrontColor = mFrontColor;
	}

	public void setBackColor(int mBackColor) {
		this.mBackColor = mBackColor;
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		if (!boundsInitialized) {
			initPaints();
			boundsInitialized = true;
		}
		mWidth = bounds.width();
		mHeight = bounds.height();

		// shaders depend on the current size
		if (mWidth > 0 && mHeight > 0) {
			// Bitmap.createBitmap throws on a zero width or height, so the shaders are built only
			// once the size is positive.
			updateShaders();
		}
	}

	public int getHeight() {
		return mHeight;
	}

	public int getWidth() {
		return mWidth;
	}

	private void initPaints() {
		mShaderMatrix = new Matrix();
		mFrontPaint = new Paint();
		mFrontPaint.setAntiAlias(true);

		mBackPaint = new Paint();
		mBackPaint.setAntiAlias(true);
	}

	public WaveDrawable() {
		super();
	}

	// +---- METHODS
	// --------------------------------------------------------------------
	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter cf) {

	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	// +---- PROPERTIES
	// ---------------------------------------------------------------------
	public float getShift() {
		return mShift;
	}

	// horizontal shift, value range (0, 1)
	public void setShift(float mShift) {
		// Values of 0, 1 and anything outside that range are ignored, so the shift cannot return
		// to exactly 0. An unchanged value skips the redraw.
		if (mShift > 0 && mShift < 1 && this.mShift != mShift) {
			this.mShift = mShift;
			invalidateSelf();
		}
	}

	public void setBackShift(float mBackShift) {
		if (mBackShift > 0 && mBackShift < 1 && this.mBackShift != mBackShift) {
			this.mBackShift = mBackShift;
			invalidateSelf();
		}
	}

	public float getWaterLevelRatio() {
		return mWaterLevelRatio;
	}

	public void setWaterLevelRatio(float mWaterLevelRatio) {
		if (this.mWaterLevelRatio != mWaterLevelRatio) {
			this.mWaterLevelRatio = mWaterLevelRatio;
			invalidateSelf();
		}
	}

	public float getAmplitudeRatio() {
		return mAmplitudeRatio;
	}

	public void setAmplitudeRatio(float mAmplitudeRatio) {
		if (this.mAmplitudeRatio != mAmplitudeRatio) {
			this.mAmplitudeRatio = mAmplitudeRatio;
			invalidateSelf();
		}
	}

	public float getWaveLengthRatio() {
		return mWaveLengthRatio;
	}

	public void setWaveLengthRatio(float mWaveLengthRatio) {
		this.mWaveLengthRatio = mWaveLengthRatio;
	}

	public boolean isAnimating() {
		return mAnimating;
	}

	public void setAnimating(boolean mAnimating) {
		this.mAnimating = mAnimating;
	}

	/**
	 * Creates the stroke paint on first use. A width of 0 makes draw skip the border and leave the
	 * waves uninset.
	 */
	public void setBorder(int width, int color) {
		if (mBorderPaint == null) {
			mBorderPaint = new Paint();
			mBorderPaint.setAntiAlias(true);
			mBorderPaint.setStyle(Paint.Style.STROKE);
		}
		mBorderPaint.setColor(color);
		mBorderPaint.setStrokeWidth(width);
		invalidateSelf();
	}

	/**
	 * building wave shader
	 * 
	 * @param frontColor
	 *            front wave color
	 * @param backColor
	 *            back wave color
	 */

	public void setWaveColors(int frontColor, int backColor) {
		this.mFrontColor = frontColor;
		this.mBackColor = backColor;

		// Before the first positive size only the colours are stored, and onBoundsChange applies
		// them when it builds the shaders.
		if (getWidth() > 0 && getHeight() > 0) {
			mFrontShader = null;
			updateShaders();
			invalidateSelf();
		}
	}

	boolean drawn = false;
	private boolean alwaysDraw = true;

	/**
	 * 是否每次都重绘，第一次一般都要重绘，如果这里为false,第一次会强行绘制，后续不会绘制
	 */
	public void setAlwaysDraw(boolean alwaysDraw) {
		this.alwaysDraw = alwaysDraw;
	}

	private void updateShaders() {
		// With bounds of 200 by 100, one sine cycle spans the width, the amplitude is 8, the still
		// water line sits at y 80 and the wave length is 200.
		mAngularFrequency = 2 * Math.PI / getWidth();
		mAmplitude = getHeight() * DEFAULT_AMPLITUDE_RATIO;
		mWaterLevelY = getHeight() * DEFAULT_WATER_LEVEL_RATIO;
		mWaveLength = getWidth();

		Bitmap bmp = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bmp);
		Paint wavePaint = new Paint();
		wavePaint.setStrokeWidth(2);
		wavePaint.setAntiAlias(true);
		// draw the front water wave
		int endX = getWidth() + 1;
		int endY = getHeight() + 1;

		float[] waveY = new float[endX];
		wavePaint.setColor(mFrontColor);

		// Each column is a line from the sine height down past the bottom, and pixels above it
		// stay transparent. At x 50 the height is 80 + 8·sin(π/2) = 88.
		for (int beginX = 0; beginX < endX; beginX++) {
			double wx = beginX * mAngularFrequency;
			float beginY = (float) (mWaterLevelY + mAmplitude * Math.sin(wx));
			canvas.drawLine(beginX, beginY, beginX, endY, wavePaint);
			waveY[beginX] = beginY;
		}
		// REPEAT tiles the wave sideways so a shift leaves no gap. CLAMP repeats the edge rows, so
		// a vertical move keeps space empty above and water solid below.
		mFrontShader = new BitmapShader(bmp, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
		mFrontPaint.setShader(mFrontShader);

		// 绘制后面的那个水波
		bmp = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bmp);

		wavePaint.setColor(mBackColor);

		// The back wave reuses the front heights read a quarter wavelength ahead, 50 columns for a
		// width of 200. At x 0 it therefore starts at 88, where the front starts at 80.
		int wave2Shift = (int) (mWaveLength / 4);
		for (int beginX = 0; beginX < endX; beginX++) {
			canvas.drawLine(beginX,
					waveY[(beginX + wave2Shift) % waveY.length], beginX, endY,
					wavePaint);
		}

		mBackShader = new BitmapShader(bmp, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
		mBackPaint.setShader(mBackShader);
	}

		@Override
		public void draw(Canvas canvas) {
			// When alwaysDraw is false only the first call paints. drawn is set even if nothing
			// was painted.
			if (alwaysDraw || !drawn) {

				if (mAnimating && mFrontShader != null && mBackShader != null) {
					// Update Matrix
					updateMatrices();
					// The stroke is centred on its rectangle, so insetting by half the width keeps
					// it inside the bounds. The fills are inset by the full width so they sit
					// within the border.
					float borderWidth = mBorderPaint == null ? 0 : mBorderPaint
							.getStrokeWidth();
					if (borderWidth > 0) {
						canvas.drawRect(borderWidth / 2, borderWidth / 2, getWidth()
								- borderWidth / 2 - 0.5f, getHeight() - borderWidth / 2
								- 0.5f, mBorderPaint);
					}
					canvas.drawRect(borderWidth, borderWidth, getWidth() - borderWidth,
							getHeight() - borderWidth, mFrontPaint);
					// The back wave is painted second, so it covers the front wave wherever both
					// are filled.
					canvas.drawRect(borderWidth, borderWidth, getWidth() - borderWidth,
							getHeight() - borderWidth, mBackPaint);

				} else if (boundsInitialized) {
					// While not animating the shaders are removed, and updateMatrices puts them
					// back.
					mFrontPaint.setShader(null);
					mBackPaint.setShader(null);
				}
				drawn = true;
			}
		}

		private void updateMatrices() {
		// restore the shaders cleared while not animating
		if (mFrontPaint.getShader() == null) {
			mFrontPaint.setShader(mFrontShader);
		}
		if (mBackPaint.getShader() == null) {
			mBackPaint.setShader(mBackShader);
		}
		mShaderMatrix.reset();
		// The scale pivots on the default water line, so the line stays put as the wave stretches;
		// for example, an amplitude ratio of 0.16 doubles the crest height.
		mShaderMatrix.setScale(mWaveLengthRatio / DEFAULT_WAVE_LENGTH_RATIO,
				mAmplitudeRatio / DEFAULT_AMPLITUDE_RATIO, 0, mWaterLevelY);
		// At a height of 100, a ratio of 1.0 moves the water line from 80 up to 60, and a ratio of
		// 0.5 moves it down to 110.
		mShaderMatrix.postTranslate(mShift * getWidth(), (DEFAULT_WATER_LEVEL_RATIO
				- mWaterLevelRatio) * getHeight());
		mFrontShader.setLocalMatrix(mShaderMatrix);

		mShaderMatrix.reset();
		// The back wave is only translated, never scaled, and moves by its own shift.
		mShaderMatrix.postTranslate(mBackShift * getWidth(),
				(DEFAULT_WATER_LEVEL_RATIO - mWaterLevelRatio) * getHeight());
		mBackShader.setLocalMatrix(mShaderMatrix);
	}
}
