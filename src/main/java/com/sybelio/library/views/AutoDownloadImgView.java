/*
 * Displays an image named by a URL or a local file path. It looks first in static soft-reference
 * caches keyed by that string, and on a miss it starts a download through DownloadManager2 or a
 * background decode. In round mode (circle, rounded corners, or a blurred rounded backdrop) it
 * paints the image itself through a BitmapShader. refresh rebuilds that shader whenever the
 * bitmap, size, border width or corner size changes, and updateMatrix scales the bitmap to cover
 * the inner rectangle. ImageState holds the current url, bitmap and blur bitmap; results reach
 * callers through DrawableLoadListener and ImageLoadCallback.
 */
package com.sybelio.library.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.ImageView;

import com.sybelio.log.Logger;
import com.sybelio.download.DownloadListener2;
import com.sybelio.download.DownloadManager2;
import com.sybelio.download.DownloadResult;
import com.sybelio.error.ErrorInfo;
import com.sybelio.library.R;
import com.sybelio.utils.StringUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 图片显示控件，此控件支持通过配置参数横向或纵向均等比缩放； <br>
 * 提供 {@link DrawableLoadListener} 便于实现自定义逻辑， <br>
 * 加入{@link ImageLoadCallback} ，使用者可以自行选择回调Drawable 还是 Boolean <br>
 * </p>
 * 
 * <p>
 * 在布局文件中可以使用如下属性：<br>
 * {@code base_auto_download_view_max_img_width} 图片显示的最大宽度（单位px,默认500） <br>
 * {@code base_auto_download_view_max_img_height} 图片显示最大高度（单位px,默认500）<br>
 * {@code base_auto_download_view_is_adjust} 控件大小是否依据图片大小自适应（默认false）<br>
 * {@code base_auto_download_view_xyscale} 纵横比例<br>
 * </p>
 * 
 * <p>
 * 如果要实现圆形图片效果：<br>
 * 需要同时在布局文件中添加如下属性：<br>
 * {@code base_auto_download_view_is_circle} 设置为true （区别于圆角，圆形会裁减超出矩形的部分）<br>
 * 可以使用如下属性，控制圆形图片的描边效果：<br>
 * {@code base_auto_download_view_circle_width} 圆边描边的宽度 <br>
 * {@code base_auto_download_view_circle_color} 圆边描边颜色<br>
 * 圆形模式下，宽和高不建议设置为 WRAP_CONTENT 会导致重新走Layout<br>
 * <p>
 * 
 * <p>
 * 如果要实现圆角矩形图片效果： <br>
 * 需要同时在布局文件中添加如下属性：<br>
 * {@code 
 * <declare-styleable name="base_auto_download_view" >
 * 		<attr name="base_auto_download_view_circle_width" format="dimension"/>
 * 		<attr name="base_auto_download_view_circle_color" format="color"/>
		<attr name="base_auto_download_view_circle_size" format="dimension"/>
		<attr name="base_auto_download_view_is_circle" format="boolean"/>
	</declare-styleable>
 * }<br>
 * <br>
 * <strong>注意事项</strong><br>
 * 如果多次设置相同地址的 url 只有第一次会起任务下载，后续会缓存上次的图片显示（url） <br>
 * </p>
 * 
 */

public class AutoDownloadImgView extends ImageView implements DownloadListener2 {

	// 圆角模式的Scale Type
	private static final ScaleType CIRCLE_SCALE_TYPE = ScaleType.CENTER_CROP;
	// 圆角模式的Bitmap Config
	private static final Bitmap.Config CIRCLE_BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

	/**
	 * This is also the upper bound: the constructor replaces any configured max width or height
	 * above 500, or below 0, with 500.
	 */
	private static final int DEFAULT_MAX_WIDTH = 500;
	private static final int DEFAULT_MAX_HEIGHT = 500;
	private static final int DEFAULT_CIRCLE_SIZE = 0;
	private static final int DEFAULT_BLUR = 1;
	/**
	 * blurLevel values above this turn on the blurred backdrop shader; the default of 1 leaves it
	 * off.
	 */
	private static final int BLUR_MODE_NONE = 1;
	
	private static final int DEFAULT_CIRCLE_COLOR = Color.BLACK;

	/**
	 * Static and shared by every view, keyed by url or file path; soft references let the platform
	 * reclaim entries under memory pressure, after which loadImage treats the url as a miss.
	 */
	static Map<String, SoftReference<Drawable>> DRAWABLE_CACHE = new HashMap<String, SoftReference<Drawable>>();
	/**
	 * Blurred bitmaps per url, read by loadImage only when blurLevel turns blur on.
	 */
	static Map<String, SoftReference<Bitmap>> BITMAP_CACHE = new HashMap<String, SoftReference<Bitmap>>();

	// 图片显示宽高
	int maxWidth = 0;
	int maxHeight = 0;

	/**
	 * Also serves as the monitor for the synchronized blocks in refresh and loadImage.
	 */
	ImageState imageState = new ImageState();

	DrawableLoadListener drawableListener = null;
	ImageLoadCallback imageCallback = null;
	// 是否启用圆形模式
	private boolean isCircle = false;

	/**
	 * Chooses which measured side onMeasure keeps when xyScale is set: true keeps the width and
	 * derives the height.
	 */
	private boolean relativeX = true;

	/**********************************************************************************************
	 * Properties
	 * ***********************************
	 *********************************************************/
	private final RectF imageRect = new RectF(); // 内部区域
	private final RectF borderRect = new RectF(); // ImageView总的区域

	private final Matrix matrix = new Matrix();

	private final Paint bitmapPaint = new Paint();
	private final Paint borderPaint = new Paint();
	private  final Paint blurPaint = new Paint();

	// 描边颜色
	private int borderColor = DEFAULT_CIRCLE_COLOR;
	// 描边宽度
	private int borderWidth = 0;
	// 圆角
	private int circleSize = DEFAULT_CIRCLE_SIZE;

	/**
	 * Corner radius of the blurred backdrop drawn behind the image; a value above 0 turns on round
	 * mode by itself.
	 */
	private int blurCircleSize = DEFAULT_CIRCLE_SIZE;

	private int bitmapWidth;
	private int bitmapHeight;

	private float circleRadius;
	private float strokeRadius;

	private BitmapShader bitmapShader;
	private BitmapShader blurShader;
	/**
	 * needsUpdate gates refresh; pendingUpdate records a refresh that was requested before
	 * needsUpdate was set.
	 */
	private boolean needsUpdate;
	private boolean pendingUpdate;

	boolean loadEnabled = true;
	
	int blurLevel = DEFAULT_BLUR;

	Handler handler = new ImageLoadHandler(this);

	// 纵横比例
	private float xyScale;
	boolean adjustBounds;

	/**********************************************************************************************
	 * Methods
	 * ***********************************
	 *********************************************************/

	public AutoDownloadImgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attributes are read from the base_auto_download_view styleable, and the array is
		// recycled at the end.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.base_auto_download_view);

		int max_height = a.getInteger(R.styleable.base_auto_download_view_base_auto_download_view_max_img_height,
				DEFAULT_MAX_HEIGHT);
		int max_width = a.getInteger(R.styleable.base_auto_download_view_base_auto_download_view_max_img_width,
				DEFAULT_MAX_WIDTH);
		xyScale = a.getFloat(R.styleable.base_auto_download_view_base_auto_download_view_xyscale, 0);
		relativeX = a.getBoolean(R.styleable.base_auto_download_view_base_auto_download_view_is_relative_x, true);
		// 进行数据合法性检查
		if (max_width < 0 || max_width > DEFAULT_MAX_WIDTH) {
			// For example, a configured width of 800 becomes 500.
			max_width = DEFAULT_MAX_WIDTH;
		}
		if (max_height < 0 || max_height > DEFAULT_MAX_HEIGHT) {
			max_height = DEFAULT_MAX_HEIGHT;
		}
		maxWidth = max_width;
		maxHeight = max_height;
		
		isCircle = a.getBoolean(R.styleable.base_auto_download_view_base_auto_download_view_is_circle, false);
		adjustBounds = a.getBoolean(R.styleable.base_auto_download_view_base_auto_download_view_is_adjust, false);
		
		circleSize = a.getDimensionPixelSize(R.styleable.base_auto_download_view_base_auto_download_view_circle_size,
				DEFAULT_CIRCLE_SIZE);
		blurCircleSize = a.getDimensionPixelSize(R.styleable.base_auto_download_view_base_auto_download_view_blur_circle_size,
				DEFAULT_CIRCLE_SIZE);
		blurLevel = a.getInt(R.styleable.base_auto_download_view_base_auto_download_view_blur, DEFAULT_BLUR);
		// Border attributes are read only in round mode; outside it borderWidth stays 0 and
		// needsUpdate stays false, so refresh does nothing until setBorderWidth or setCircleSize
		// sets needsUpdate.
		if (isRoundMode()) {
			borderWidth = a.getDimensionPixelSize(
					R.styleable.base_auto_download_view_base_auto_download_view_circle_width, 0);
			borderColor = a.getColor(R.styleable.base_auto_download_view_base_auto_download_view_circle_color,
					DEFAULT_CIRCLE_COLOR);
			needsUpdate = true;
			if (pendingUpdate) {
				refresh();
				pendingUpdate = false;
			}
		}
		a.recycle();
		Logger.debug("autodownload", "max_height:" + maxHeight + "  max_width:" + maxWidth);
	}

	private boolean isRoundMode() {
		// Any one of the three settings moves drawing, scale type and bitmap tracking onto the
		// shader path.
		return isCircle || circleSize > 0 || blurCircleSize > 0;
	}

	public AutoDownloadImgView(Context context) {
		// This constructor reads no attributes, so maxWidth and maxHeight stay 0 and round mode
		// stays off unless setCircleSize later turns it on.
		super(context);
	}

	public void setImageCallback(ImageLoadCallback callback) {
		imageCallback = callback;
	}

	private void refresh() {
		// Before needsUpdate is set, the request is only recorded in pendingUpdate and nothing is
		// rebuilt.
		if (!needsUpdate) {
			pendingUpdate = true;
		} else {
			synchronized (imageState) {
				// With no stored bitmap, the current drawable is converted. If that also gives
				// null (no drawable, no intrinsic size, or out of memory), no shader is built.
				if (imageState.getBitmap() == null) {
					imageState.setBitmap(drawableToBitmap(getDrawable()));
					if (imageState.getBitmap() == null) {
						return;
					}
				}
				// The shader samples the stored bitmap directly, so onDraw paints the image by
				// filling shapes with bitmapPaint.
				bitmapShader = new BitmapShader(imageState.getBitmap(), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
				bitmapHeight = imageState.getBitmap().getHeight();
				bitmapWidth = imageState.getBitmap().getWidth();

				if(blurLevel > BLUR_MODE_NONE){
					// Without a cached blur bitmap, a plain white placeholder of the same size
					// stands in, so the backdrop still draws.
					blurShader = new BitmapShader(imageState.getBlurBitmap() != null ? imageState.getBlurBitmap() : createPlaceholderBitmap(), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
					blurPaint.setAntiAlias(true);
					blurPaint.setShader(blurShader);
				}

			}
			bitmapPaint.setAntiAlias(true);
			bitmapPaint.setShader(bitmapShader);
			// Only circle mode strokes the border; in rounded-rect mode the paint keeps its
			// default fill style, and onDraw fills borderRect behind the image, which leaves a
			// ring of borderWidth around imageRect.
			if (isCircle) {
				borderPaint.setStyle(Paint.Style.STROKE);
				borderPaint.setStrokeWidth(borderWidth);
			} else if (circleSize > 0) {

			}
			borderPaint.setAntiAlias(true);
			borderPaint.setColor(borderColor);

			borderRect.set(0, 0, getWidth(), getHeight());
			// The stroke is centred on this radius, so half the border lies inside it. For a
			// 100x80 view with borderWidth 4: strokeRadius = min(76/2, 96/2) = 38.
			strokeRadius = Math.min((borderRect.height() - borderWidth) / 2.0f, (borderRect.width() - borderWidth) / 2.0f);

			imageRect.set(borderWidth, borderWidth, borderRect.width() - borderWidth, borderRect.height() - borderWidth);
			// In the same example imageRect spans 4..96 by 4..76, i.e. 92x72, so circleRadius =
			// 36; the 4 px stroke centred at 38 covers 36 to 40 and meets the image edge.
			circleRadius = Math.min(imageRect.height() / 2.0f, imageRect.width() / 2.0f);

			updateMatrix();
			invalidate();
		}
	}

	private void updateMatrix() {
		float scale;
		float dx = 0;
		float dy = 0;
		matrix.set(null);
		// Center-crop: the aspect ratios are compared by cross-multiplying, and the bitmap is
		// scaled by the side that makes it cover imageRect, with the overflow centred. For a
		// 200x100 bitmap in the 92x72 rect, 14400 > 9200, so scale = 0.72, the scaled width is 144
		// and dx = -26.
		if (bitmapWidth * imageRect.height() > imageRect.width() * bitmapHeight) {
			scale = imageRect.height() / bitmapHeight;
			dx = (imageRect.width() - bitmapWidth * scale) * 0.5f;
		} else {
			scale = imageRect.width() / bitmapWidth;
			dy = (imageRect.height() - bitmapHeight * scale) * 0.5f;
		}
		matrix.setScale(scale, scale);
		// The offset is rounded to whole pixels and shifted by borderWidth, because the shader's
		// origin is the view's corner while imageRect starts at (borderWidth, borderWidth); in the
		// example the bitmap lands at (-21, 4), since (int)(-25.5) is -25.
		matrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);
		// This method is called only from refresh, after bitmapShader has been built, and this
		// line depends on that order.
		bitmapShader.setLocalMatrix(matrix);
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 父类求出宽和高
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// xyScale is width divided by height, and 0 or less keeps what ImageView measured. With
		// relativeX, a measured width of 300 and a scale of 1.5 give a height of (int)(200 + 0.5)
		// = 200; otherwise a height of 200 gives a width of 300.
		if(xyScale > 0){
			int w, h;
			if (relativeX) {
				w = getMeasuredWidth();
				h = (int) (w / xyScale + 0.5f);
			}else{
				h = getMeasuredHeight();
				w = (int) (h * xyScale + 0.5f);
			}
			
			setMeasuredDimension(w, h);
		}
	}

	public String getImageUrl() {
		return imageState.getUrl();
	}

	/**
	 * 设置图片加载成功回调监听
	 * 
	 * @param listener
	 */
	public void setDrawableListener(DrawableLoadListener listener) {
		drawableListener = listener;
	}

	private void decodeFileAsync(String file, String key) {
		// Empty paths and files that do not exist return with no further action; an existing file
		// is decoded on a new thread for each call, with key naming the load it belongs to.
		if (StringUtils.isEmpty(file)) {
			return;
		}
		File f = new File(file);
		if (f.exists()) {
			try {
				Thread thread = new Thread(new ImageDecodeTask(this, file, key));
				thread.start();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onSuccess(String id, DownloadResult result) {
		// Results for an id other than the current url are dropped, so a download that finishes
		// after loadImage has moved on to another url does not replace the image.
		if (imageState.getUrl() != null && imageState.getUrl().equals(id) && result != null) {

			decodeFileAsync(result.getFile().getAbsolutePath(), id);
		}
	}

	@Override
	public void onProgress(int percent, String id) {

	}

	@Override
	public ScaleType getScaleType() {
		// In round mode the reported type is always CENTER_CROP, which matches the crop that
		// updateMatrix applies to the shader.
		return isRoundMode() ? CIRCLE_SCALE_TYPE : super.getScaleType();
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		// 圆角模式不支持修改ScaleType
		if (isRoundMode()) {
			// In round mode any type other than CENTER_CROP throws, and CENTER_CROP itself is
			// accepted without being passed to ImageView.
			if (scaleType != CIRCLE_SCALE_TYPE)
				throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
		} else {
			super.setScaleType(scaleType);
		}

	}

	// 当各个属性改变的时候，需要重新绘制界面
	@Override
	protected void onDraw(Canvas canvas) {
		// 如果不启用圆角模式
		if (!isRoundMode()) {
			super.onDraw(canvas);
		} else if (getDrawable() != null) {

			// Round mode draws nothing while there is no drawable. The blurred backdrop is painted
			// first so that the circle or rounded image draws over it.
			if(blurCircleSize > 0){
				canvas.drawRoundRect(imageRect, blurCircleSize, blurCircleSize, blurPaint);
			}
			if (isCircle) {

				if (borderWidth != 0) {
					// The centre uses integer division, so for a width of 101 it is 50.
					canvas.drawCircle(getWidth() / 2, getHeight() / 2, strokeRadius, borderPaint);
				}
				canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleRadius, bitmapPaint);

			} else{
				if(circleSize > 0){
					if (borderWidth != 0) {
						// An outer corner radius of circleSize + borderWidth keeps the border's
						// corners concentric with the image's corners of radius circleSize, so the
						// ring has an even width.
						canvas.drawRoundRect(borderRect, circleSize + borderWidth, circleSize + borderWidth, borderPaint);
					}

					canvas.drawRoundRect(imageRect, circleSize, circleSize, bitmapPaint);
				}else{
					// When round mode comes from blurCircleSize alone, the normal ImageView
					// content is drawn over the blurred backdrop.
					super.onDraw(canvas);
				}
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {

		super.onSizeChanged(w, h, oldw, oldh);
		if (isRoundMode()) {

			// The size feeds borderRect, imageRect and the radii, so round mode rebuilds them
			// whenever the view is resized.
			refresh();
		}
	}

	/**
	 * 获取图片边框的颜色
	 * 
	 * @return
	 */
	public int getBorderColor() {
		return borderColor;
	}

	/**
	 * 设置图片边框颜色
	 * 
	 * @param borderColor
	 */
	public void setBorderColor(int borderColor) {
		if (borderColor == this.borderColor) {
			return;
		}
		this.borderColor = borderColor;
		// A colour change alters no geometry, so repainting is enough and refresh is not needed.
		borderPaint.setColor(this.borderColor);
		invalidate();
	}

	/**
	 * 获取图片边框大小
	 * 
	 * @return
	 */
	public int getBorderWidth() {
		return borderWidth;
	}

	/**
	 * 设置图片边框大小
	 * 
	 * @param borderWidth
	 */
	public void setBorderWidth(int borderWidth) {
		if (borderWidth == this.borderWidth) {
			return;
		}
		// The width changes the rects, radii and matrix offset, so needsUpdate is set and refresh
		// recomputes them.
		this.needsUpdate = true;
		this.borderWidth = borderWidth;
		refresh();
	}

	/**
	 * 设置圆角大小
	 * 
	 * @param size
	 */
	public void setCircleSize(int size) {
		if (circleSize != size) {
			// Going from 0 to a positive size turns on round mode, and refresh then converts the
			// current drawable, because no bitmap was stored while round mode was off.
			this.needsUpdate = true;
			this.circleSize = size;
			refresh();
		}
	}

	/**
	 * 圆角效果：<br>
	 * 调用{@link ImageView}父类 {@link #setImageBitmap} 方法并且设置 {@link #bitmapShader} <br>
	 * 普通效果：<br>
	 * 直接调用父类 {@link #setImageBitmap} 方法
	 */
	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		if (isRoundMode()) {

			// The bitmap is kept only in round mode, where refresh builds the shader from it.
			imageState.setBitmap(bm);
			refresh();
		}
	}

	/**
	 * 圆角效果：<br>
	 * 调用{@link ImageView}父类 {@link #setImageDrawable} 方法并且设置 {@link #bitmapShader} <br>
	 * 普通效果：<br>
	 * 直接调用父类 {@link #setImageDrawable} 方法
	 */
	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		if (isRoundMode()) {

			// A drawable that cannot be converted stores null here, and refresh then tries
			// getDrawable once more before giving up.
			imageState.setBitmap(drawableToBitmap(drawable));
			refresh();
		}
	}

	/**
	 * 圆角效果：<br>
	 * 调用{@link ImageView}父类 {@link #setImageResource} 方法并且设置 {@link #bitmapShader} <br>
	 * 普通效果：<br>
	 * 直接调用父类 {@link #setImageResource} 方法
	 */
	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		if (isRoundMode()) {

			// The drawable is read back from ImageView after it has resolved the resource id.
			imageState.setBitmap(drawableToBitmap(this.getDrawable()));
			refresh();
		}
	}


	private Bitmap createPlaceholderBitmap() {
		// Sized from bitmapWidth and bitmapHeight, which refresh sets from the real bitmap just
		// before calling this method.
		Bitmap tempBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565);
		tempBitmap.eraseColor(Color.parseColor("#FFFFFF"));
		return tempBitmap;
	}

	/**
	 * Drawable 转换成 Bitmap
	 * 
	 * @param drawable
	 * @return Bitmap
	 */
	private Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			// A BitmapDrawable's own bitmap is returned, not a copy.
			return ((BitmapDrawable) drawable).getBitmap();
		}
		try {

			Bitmap newBitmap;
			if (drawable instanceof ColorDrawable) {
				// A colour needs only one pixel; the CLAMP shader and the matrix stretch it over
				// the whole shape.
				newBitmap = Bitmap.createBitmap(1, 1, CIRCLE_BITMAP_CONFIG);
			} else {
				// Drawables with no intrinsic size report -1, which makes createBitmap throw
				// IllegalArgumentException, caught below and returned as null.
				newBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
						CIRCLE_BITMAP_CONFIG);
			}
			Canvas canvas = new Canvas(newBitmap);

			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());

			drawable.draw(canvas);
			return newBitmap;
		} catch (OutOfMemoryError e) {
			return null;
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/*************************************************************************************************
	 * Load
	 * ***************************************************************************************
	 *************************************************/

	@Override
	public void onError(String id, ErrorInfo ei) {
		// Unlike onSuccess, this does not compare the id with the current url before reporting the
		// failure.
		if(imageCallback != null){
			imageCallback.onImageResult(false, id, ei);
		}
	}

	/**
	 * 加载图片
	 * 
	 * @param url
	 * @param listener
	 */
	@Deprecated
	public void loadImageWithListener(String url, DrawableLoadListener listener) {
		setDrawableListener(listener);
		loadImage(url);
	}

	private static SparseArray<SoftReference<Drawable>> RES_DRAWABLE_CACHE = new SparseArray<SoftReference<Drawable>>();

	public void loadImageWithFallback(String url, int fallBackResId) {
		// Fallback drawables are cached per resource id in a static SparseArray of soft
		// references, so views that share a fallback reuse one Drawable until it is reclaimed.
		SoftReference<Drawable> drawable = RES_DRAWABLE_CACHE.get(fallBackResId);

		if (drawable != null && drawable.get() != null) {
			setImageDrawable(drawable.get());
		} else {
			setImageResource(fallBackResId);
			RES_DRAWABLE_CACHE.put(fallBackResId, new SoftReference<Drawable>(getDrawable()));
		}

		// The fallback is set before loadImage, so it shows while the url is looked up.
		loadImage(url);

	}

	/**
	 * 根据url判断图片加载状态<br>
	 * 如果已经存在有图片缓存，直接显示图片<br>
	 * 如果不存在图片缓存则下载或解码本地文件<br>
	 * 
	 * @param url
	 */
	public void loadImage(String url) {
		// Clearing url, bitmap and blur bitmap under the lock first means a result for the
		// previous url fails the id check in onSuccess, and an empty url leaves the view with no
		// source.
		synchronized (imageState) {
			imageState.setSource(url, null);
			imageState.setBlurBitmap(null);
		}
		if (StringUtils.isEmpty(url)) {
			return;
		}
		// A missing entry and a reclaimed soft reference both count as a miss.
		if (DRAWABLE_CACHE.get(url) == null || DRAWABLE_CACHE.get(url).get() == null) {
			startDownload(url);
			return;
		} else {
			if(blurLevel > BLUR_MODE_NONE){
				if (BITMAP_CACHE.get(url) == null || BITMAP_CACHE.get(url).get() == null) {
					showCachedDrawable(url);
				} else {
					// The blur bitmap is stored before the drawable is shown, because
					// setImageDrawable runs refresh, which reads it for the backdrop shader.
					imageState.setBlurBitmap(BITMAP_CACHE.get(url).get());
					showCachedDrawable(url);
				}
			}else{
				showCachedDrawable(url);
			}
		}
	}
	
	
	private void showCachedDrawable(String url) {
		setImageDrawable(DRAWABLE_CACHE.get(url).get());
		if (drawableListener != null) {
			drawableListener.onDrawableReady(url, DRAWABLE_CACHE.get(url).get());
		}
		if(imageCallback != null){
			imageCallback.onImageResult(true, url, null);
		}
	}

	private void startDownload(String url) {
		// Strings that StringUtils treats as a URL go to DownloadManager2 with this view as the
		// listener; anything else is taken as a local file path and decoded with the path as its
		// key.
		if (StringUtils.isUrl(url)) {
			DownloadManager2.getInstance().download(this, url);
		} else {
			decodeFileAsync(url, url);
		}
	}

	/**
	 * 给imageview设置是否可以加载的标志
	 * 
	 * @param loadEnabled
	 */
	public void setLoadEnabled(boolean loadEnabled) {
		this.loadEnabled = loadEnabled;
	}

	/**
	 * Holds the state of the current load; refresh and loadImage lock on this instance while they
	 * change it.
	 */
	class ImageState {

		private String url = null;
		private Bitmap bitmap = null;
		private Bitmap blurBitmap = null;

		public String getUrl() {
			return url;
		}

		public Bitmap getBitmap() {
			return bitmap;
		}

		public void setBitmap(Bitmap bm) {
			bitmap = bm;
		}

		public Bitmap getBlurBitmap() {
			return blurBitmap;
		}

		public void setBlurBitmap(Bitmap blurBitmap) {
			this.blurBitmap = blurBitmap;
		}

		/**
		 * Sets url and bitmap together, so a new source never keeps the previous image's bitmap.
		 */
		public void setSource(String id, Bitmap bm) {
			url = id;
			bitmap = bm;
		}

	}

	public interface DrawableLoadListener {
		/**
		 * 加载图片的回调方法
		 * 
		 * @param id
		 * @param drawable
		 *            可能返回为空
		 */
		void onDrawableReady(String id, Drawable drawable);
	}

	/**
	 * 此回调接口用于在用户代码中根据加载结果进行处理<br>
	 * 返回结果不会返回图片，需要时调用 {@link AutoDownloadImgView#getImageUrl()} 获取图片地址
	 * <br>
	 *
	 */
	public interface ImageLoadCallback {

		/**
		 * Called with true from showCachedDrawable on a cache hit and with false from onError.
		 */
		void onImageResult(boolean isSuccess, String id, ErrorInfo ei);
	}
}
