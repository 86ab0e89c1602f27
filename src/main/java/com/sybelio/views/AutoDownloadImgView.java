/*
 * An ImageView that loads an image from a url or a file path and can draw it as a circle or a
 * rounded rectangle with an optional border. loadImage records the url in a shared BitmapHolder.
 * It then does one of three things: shows a drawable from a static soft-reference cache, asks
 * DownloadManager2 to fetch a web url with this view as listener, or decodes a local path on a new
 * thread. onSuccess decodes only when the finished id still matches the held url. For shaped
 * views, every change of image, size or border width goes through updateShader, which builds a
 * BitmapShader and the rectangles and centre-crop matrix that onDraw paints with.
 */
package com.sybelio.views;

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

import com.sybelio.download.DownloadListener2;
import com.sybelio.download.DownloadManager2;
import com.sybelio.download.DownloadResult;
import com.sybelio.library.R;
import com.sybelio.error.ErrorInfo;
import com.sybelio.log.Logger;
import com.sybelio.utils.StringUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class AutoDownloadImgView extends ImageView implements DownloadListener2 {

    /**
     * Pairs the url being loaded with the bitmap used for the shape shader. updateShader and
     * loadImage lock on this object while they touch it.
     */
    class BitmapHolder {
        private String url = null;
        private Bitmap bitmap = null;

        private BitmapHolder() {
        }

        public String getUrl() {
            return url;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public void setUrlAndBitmap(String url, Bitmap bitmap) {
            this.url = url;
            this.bitmap = bitmap;
        }
    }

    /**
     * Keyed by url and shared by all instances. loadImage treats a cleared soft reference as a
     * miss.
     */
    static Map<String, SoftReference<Drawable>> sDrawableCache = new HashMap<String, SoftReference<Drawable>>();
    /**
     * Keyed by resource id and shared by all instances, so loadImageResource reuses a placeholder
     * drawable until it is collected.
     */
    private static SparseArray<SoftReference<Drawable>> sResourceCache = new SparseArray<SoftReference<Drawable>>();

    private static final int DEFAULT_MAX_WIDTH = 500;
    private static final int DEFAULT_MAX_HEIGHT = 500;

    int maxWidth = 0;
    int maxHeight = 0;
    BitmapHolder bitmapHolder = new BitmapHolder();
    /**
     * Told about cache hits with the drawable, and about download errors with null.
     */
    ImageLoadListener loadListener = null;

    private static final int SHAPE_NONE = 0;
    private static final int SHAPE_ROUNDED = 1;
    private static final int SHAPE_CIRCLE = 1;

    private static final ScaleType sScaleType = ScaleType.CENTER_CROP;
    private static final Bitmap.Config sBitmapConfig = Bitmap.Config.ARGB_8888;
    private static final int DEFAULT_BORDER_COLOR = Color.BLACK;

    private boolean circle = false;
    private boolean widthDriven = true;
    /**
     * Zero or less turns off the aspect-ratio sizing in onMeasure.
     */
    private float aspectRatio;

    private int bitmapWidth;
    private int bitmapHeight;

    private final RectF innerRect = new RectF();
    private final RectF outerRect = new RectF();

    private final Matrix shaderMatrix = new Matrix();
    private final Paint imagePaint = new Paint();
    private final Paint borderPaint = new Paint();

    private int borderColor = DEFAULT_BORDER_COLOR;
    private int borderWidth = 0;

    private float outerRadius;
    private float innerRadius;
    private int cornerRadius = SHAPE_NONE;

    private BitmapShader shader;
    private boolean pendingRefresh;
    /**
     * Set only in the attribute constructor, and only when a shape is configured. Until then
     * updateShader just sets pendingRefresh.
     */
    private boolean viewReady;

    boolean autoDownload = true;
    Handler handler;
    boolean recycleOnDetach = false;

    public AutoDownloadImgView(Context context) {
        super(context);
        handler = new ImageUpdateHandler(this);
    }

    public AutoDownloadImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new ImageUpdateHandler(this);

        // Attributes are read by index within the styleable: 0 max height, 1 max width, 2 aspect
        // ratio, 3 circle, 4 corner radius, 5 width driven, 6 border width, 7 border color, 8
        // recycle on detach.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.auto_download_view);

        int max_height = a.getInteger(0, DEFAULT_MAX_HEIGHT);
        int max_width = a.getInteger(1, DEFAULT_MAX_WIDTH);

        aspectRatio = a.getFloat(2, 0.0f);
        widthDriven = a.getBoolean(5, true);
        // Out-of-range sizes fall back to 500 rather than to the nearest bound. For example, 800
        // and -1 both become 500, while 300 stays 300.
        maxWidth = (max_width < 0 || max_width > DEFAULT_MAX_WIDTH) ? DEFAULT_MAX_WIDTH : max_width;
        maxHeight = (max_height < 0 || max_height > DEFAULT_MAX_HEIGHT) ? DEFAULT_MAX_HEIGHT : max_height;

        circle = a.getBoolean(3, false);
        recycleOnDetach = a.getBoolean(8, false);

        cornerRadius = a.getDimensionPixelSize(4, SHAPE_NONE);

        if (hasShape()) {
            // Border attributes are read only for shaped views. Other views keep a width of 0 and
            // black.
            borderWidth = a.getDimensionPixelSize(6, SHAPE_NONE);
            borderColor = a.getColor(7, DEFAULT_BORDER_COLOR);
            viewReady = true;

            if (pendingRefresh) {
                updateShader();
                pendingRefresh = false;
            }
        }
        a.recycle();

        Logger.debug("autodownload", "max_height:" + maxHeight + "  max_width:" + maxWidth);

    }

    private boolean hasShape() {
        return circle || (cornerRadius > SHAPE_NONE);
    }

    private void updateShader() {
        // When this runs before the view is ready, as with the context-only constructor, the
        // refresh is only flagged.
        if (!viewReady) {
            pendingRefresh = true;
            return;
        }

        synchronized (bitmapHolder) {
            // A bitmap set through a setImage method takes precedence. Otherwise the current
            // drawable is converted, and if there is no drawable the previous shader stays as it
            // was.
            if (bitmapHolder.getBitmap() == null) {
                bitmapHolder.setBitmap(toBitmap(getDrawable()));
                if (bitmapHolder.getBitmap() == null) {
                    return;
                }
            }

            // CLAMP repeats the edge pixels outside the bitmap. The matrix scales the bitmap to
            // cover innerRect, so those edges are not visible.
            shader = new BitmapShader(bitmapHolder.getBitmap(), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            bitmapHeight = bitmapHolder.getBitmap().getHeight();
            bitmapWidth = bitmapHolder.getBitmap().getWidth();
        }

        imagePaint.setAntiAlias(true);
        imagePaint.setShader(shader);

        if (circle) {
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
        } else if (cornerRadius > SHAPE_NONE) {

        }

        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);

        outerRect.set(0, 0, getWidth(), getHeight());
        // With a 100x80 view and a border of 4, outerRadius is min(76/2, 96/2) = 38, innerRect is
        // 92x72 at offset 4, and innerRadius is min(36, 46) = 36.
        outerRadius = Math.min((outerRect.height() - borderWidth) / 2, (outerRect.width() - borderWidth) / 2);
        innerRect.set(borderWidth, borderWidth, outerRect.width() - borderWidth, outerRect.height() - borderWidth);
        innerRadius = Math.min(innerRect.height() / 2, innerRect.width() / 2);

        // Must come after the rect update, because the matrix is derived from innerRect.
        updateMatrix();
        invalidate();
    }

    private void updateMatrix() {
        float scale;
        float dx = 0;
        float dy = 0;

        shaderMatrix.set(null);

        // Compares aspect ratios by cross-multiplying. A bitmap that is relatively wider than
        // innerRect is scaled to its height and centred horizontally; otherwise it is scaled to
        // its width and centred vertically.
        if (bitmapWidth * innerRect.height() > innerRect.width() * bitmapHeight) {
            scale = innerRect.height() / (float) bitmapHeight;
            // For a 200x100 bitmap in a 92x72 rect, 200*72 > 92*100, so scale is 0.72, the scaled
            // width is 144 and dx is -26.
            dx = (innerRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = innerRect.width() / (float) bitmapWidth;
            dy = (innerRect.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // Rounds the offset by adding 0.5 and truncating, then shifts it by the border so the
        // image starts inside the border. In the example above, x is translated by (int)(-25.5) +
        // 4 = -21.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);

        shader.setLocalMatrix(shaderMatrix);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width-driven: width 300 with ratio 1.5 gives height 200. Height-driven multiplies, so
        // height 200 with ratio 1.5 gives width 300.
        if (aspectRatio > 0) {
            // When no positive ratio is set, the measurement from super stands.
            int width, height;
            if (widthDriven) {
                width = getMeasuredWidth();
                height = (int) ((width / aspectRatio) + 0.5f);
            } else {
                height = getMeasuredHeight();
                width = (int) ((height * aspectRatio) + 0.5f);
            }
            setMeasuredDimension(width, height);
        }
    }

    public String getUrl() {
        return bitmapHolder.getUrl();
    }

    public interface ImageLoadListener {
        void onImageLoaded(String url, Drawable image);
    }

    public void setLoadListener(ImageLoadListener listener) {
        loadListener = listener;
    }

    private void decodeInBackground(String imagePath, String url) {
        try {
            if (StringUtils.isEmpty(imagePath))
                return;

            File file = new File(imagePath);

            if (file.exists()) {
                // 解码
                Thread newThread = new Thread(new FileDecodeTask(this, imagePath, url));
                newThread.start();
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String id, DownloadResult result) {
        // Drops any download for a url that a later loadImage call has replaced.
        if (bitmapHolder.getUrl() != null && bitmapHolder.getUrl().equals(id) && result != null) {
            decodeInBackground(result.getFile().getAbsolutePath(), id);
        }
    }

    @Override
    public void onProgress(int progress, String id) {

    }

    @Override
    public void onError(String id, ErrorInfo errorInfo) {
        // Reports a failure as a null image, without comparing the id to the current url.
        if (loadListener != null) {
            loadListener.onImageLoaded(id, null);
        }
    }

    @Override
    public ScaleType getScaleType() {
        // Shaped views always report CENTER_CROP, which matches the crop done in updateMatrix.
        return hasShape() ? sScaleType : super.getScaleType();
    }

    @Override
    public void setScaleType(final ScaleType scaleType) {
        if (hasShape()) {
            if (scaleType != sScaleType) {
                throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
            }
        } else {
            super.setScaleType(scaleType);
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        if (!hasShape()) {
            super.onDraw(canvas);
            return;
        }

        // Nothing is drawn without a drawable, even if a shader from an earlier image still
        // exists.
        if (getDrawable() == null) {
            return;
        }

        if (circle) {
            if (borderWidth != 0) {
                // The border is drawn first and the image on top of it, which leaves a ring of
                // borderWidth.
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, outerRadius, borderPaint);
            }

            canvas.drawCircle(getWidth() / 2, getHeight() / 2, innerRadius, imagePaint);

        } else if (cornerRadius > SHAPE_NONE) {

            if (borderWidth != 0) {
                // borderPaint keeps its default fill style for rounded views. The outer rect is
                // filled, and the smaller inner rect drawn on top leaves only the border band
                // visible. The radius grows by the border width so the outer corners follow the
                // inner ones.
                canvas.drawRoundRect(outerRect, cornerRadius + borderWidth, cornerRadius + borderWidth, borderPaint);
            }

            canvas.drawRoundRect(innerRect, cornerRadius, cornerRadius, imagePaint);
        }
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (!hasShape()) {
            return;
        }
        // The rects and radii depend on the view size, so they are rebuilt on every size change.
        updateShader();
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(final int borderColor) {
        // The color only affects borderPaint, so a redraw is enough and the shader is not rebuilt.
        if (borderColor == this.borderColor) {
            return;
        }

        this.borderColor = borderColor;
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(final int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }

        this.borderWidth = borderWidth;
        // The border width moves innerRect and the matrix offset, so the full shader update runs.
        updateShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        if (hasShape()) {
            // The holder bitmap is replaced first because updateShader reuses a non-null bitmap
            // instead of reading the drawable.
            bitmapHolder.setBitmap(bm);
            updateShader();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (hasShape()) {
            bitmapHolder.setBitmap(toBitmap(drawable));
            updateShader();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (hasShape()) {
            // Converts the drawable after super has resolved the resource into it.
            bitmapHolder.setBitmap(toBitmap(getDrawable()));
            updateShader();
        }
    }

    /**
     * A BitmapDrawable yields its own bitmap, not a copy. A ColorDrawable or a drawable without an
     * intrinsic size becomes 1x1, and other drawables are rendered at their intrinsic size. Returns
     * null for a null drawable or when
     * memory runs out.
     */
    private Bitmap toBitmap(Drawable drawable) {
        Bitmap bitmap = null;

        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                bitmap = bitmapDrawable.getBitmap();
            } else {
                try {
                    Bitmap created;
                    if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0
                            || drawable.getIntrinsicHeight() <= 0) {
                        created = Bitmap.createBitmap(1, 1, sBitmapConfig);
                    } else {
                        created = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), sBitmapConfig);
                    }

                    final Canvas canvas = new Canvas(created);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                    bitmap = created;

                } catch (OutOfMemoryError e) {

                }
            }
        }

        return bitmap;
    }

    /**
     * The listener stays in the field, so it applies to this load and to all later ones.
     */
    @Deprecated
    public void loadImage(String url, ImageLoadListener listener) {
        setLoadListener(listener);
        loadImage(url);
    }

    public void loadImageResource(String url, int resId) {
        // A cached drawable whose referent was collected counts as a miss and is loaded again from
        // resources.
        SoftReference<Drawable> value = sResourceCache.get(resId);
        if (value != null && value.get() != null) {
            setImageDrawable(value.get());
        } else {
            setImageResource(resId);
            sResourceCache.put(resId, new SoftReference<Drawable>(getDrawable()));
        }
        // The resource stays as the placeholder until the url result replaces it.
        loadImage(url);
    }

    public void loadImage(String url) {
        // Clearing the bitmap together with setting the new url makes onSuccess ignore older
        // downloads and makes updateShader read the drawable again.
        synchronized (bitmapHolder) {
            bitmapHolder.setUrlAndBitmap(url, null);
        }

        // A null or empty url only resets the holder. The displayed image is left as it is and the
        // listener is not called.
        if (!StringUtils.isEmpty(url)) {
            if (sDrawableCache.get(url) == null || sDrawableCache.get(url).get() == null) {
                // 下载服务
                if (StringUtils.isUrl(url)) {
                    DownloadManager2.getInstance().download(this, url);
                } else {
                    // Strings that are not urls are treated as local file paths and decoded
                    // directly.
                    decodeInBackground(url, url);
                }
            } else {
                // On a cache hit the image is shown at once, and the listener, if any, is called
                // on this thread.
                setImageDrawable(sDrawableCache.get(url).get());
                if (loadListener != null) {
                    loadListener.onImageLoaded(url, sDrawableCache.get(url).get());
                }
            }
        }
    }

    public void setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
    }

}
