/*
 * Holds one decoded picture, a Matrix that maps picture pixels onto the view, and a list of stroke
 * Paths kept in picture pixels. setPictureUrl decodes a local file or asks Glide, and both routes
 * end in onPictureReady or onPictureFailed, which fit the matrix and tell the CanvasListener.
 * onTouchEvent maps each touch through the inverse matrix before adding it to a stroke, and onDraw
 * applies the matrix to picture and strokes together. Drawing needs preview mode off and a loaded
 * picture; zoom needs setZoomEnabled(true).
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.sybelio.app.EventCenter;
import com.sybelio.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows one homework picture fitted into the canvas size and lets the teacher draw red marks on
 * it. In preview mode it only shows the picture. The marks are kept in picture coordinates, so
 * saveToFile writes them onto a copy of the picture at its own size.
 */
public class TeacherCanvasView extends View {

    /**
     * Told when a picture is ready (isClean true) or could not be shown (false), and after reset.
     */
    public interface CanvasListener {
        void onCanvasStateChanged(boolean isClean, String bitmapPath);

        void onCanvasReset();
    }

    /**
     * The default of 1 means unset: onPictureReady uses these only when above 1 and otherwise
     * falls back to the view's measured size.
     */
    private float canvasWidth = 1;
    private float canvasHeight = 1;
    private final Matrix matrix = new Matrix();
    /**
     * Nine values in Matrix.getValues order; used instead of fitting only when there are exactly
     * nine.
     */
    private float[] presetMatrixValues;
    private float originalScale = 1f;
    private float originalTransX;
    private float originalTransY;
    private Bitmap bitmap;
    private String pictureUrl;
    /**
     * Every finished and in-progress stroke, in picture pixels; a stroke is added on ACTION_DOWN
     * so it shows while it is being drawn.
     */
    private final List<Path> paths = new ArrayList<Path>();
    private Path currentPath;
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts true, so touches only draw after setPreviewMode(false) or setDrawEnabled(true).
     */
    private boolean previewMode = true;
    private boolean modified;
    private CanvasListener canvasListener;
    private boolean zoomEnabled;
    private ScaleGestureDetector scaleDetector;

    public TeacherCanvasView(Context context) {
        this(context, null);
    }

    public TeacherCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markPaint.setColor(Color.RED);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(6f);
        markPaint.setStrokeCap(Paint.Cap.ROUND);
        markPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setCanvasWidth(float width) {
        canvasWidth = width;
    }

    public void setCanvasHeight(float height) {
        canvasHeight = height;
    }

    public void setCanvasListener(CanvasListener listener) {
        canvasListener = listener;
    }

    public void setPreviewMode(boolean preview) {
        previewMode = preview;
    }

    /**
     * Drawing on is the opposite of preview mode.
     */
    public void setDrawEnabled(boolean enabled) {
        previewMode = !enabled;
    }

    /**
     * With zoom on, two fingers scale the picture and its marks around their focus point.
     */
    public void setZoomEnabled(boolean enabled) {
        zoomEnabled = enabled;
        // The detector is built once and kept; turning zoom off only clears the flag, and
        // onTouchEvent relies on the detector being non-null whenever zoomEnabled is true.
        if (enabled && scaleDetector == null) {
            scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // Each step multiplies into the current matrix, so scales build up: two
                    // gestures of 1.5 each end at 2.25 times the fitted size.
                    matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(),
                            detector.getFocusY());
                    invalidate();
                    return true;
                }
            });
        }
    }

    public void loadImage(String url) {
        setPictureUrl(url);
    }

    public void setModified(boolean modified) {
        this.modified = modified;
        // Only false touches the strokes; setModified(true) sets the flag and leaves the drawing
        // alone.
        if (!modified) {
            paths.clear();
            invalidate();
        }
    }

    public boolean isModified() {
        return modified;
    }

    /**
     * A transform taken over from another canvas; it replaces the fitted one for the next picture.
     */
    public void setMatrixValues(float[] values) {
        presetMatrixValues = values;
    }

    public float[] getMatrixValues() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }

    public void setOriginalScale(float scale) {
        originalScale = scale;
    }

    public float getOriginalScale() {
        return originalScale;
    }

    public void setOriginalTransX(float transX) {
        originalTransX = transX;
    }

    public float getOriginalTransX() {
        return originalTransX;
    }

    public void setOriginalTransY(float transY) {
        originalTransY = transY;
    }

    public float getOriginalTransY() {
        return originalTransY;
    }

    /**
     * Loads a local file path directly and anything else (http urls) through Glide. The marks of
     * the previous picture are dropped.
     */
    public void setPictureUrl(String url) {
        pictureUrl = url;
        // Strokes are cleared before loading so old marks never sit on the new picture, even if
        // the load fails.
        paths.clear();
        currentPath = null;
        if (StringUtils.isEmpty(url)) {
            onPictureFailed(url);
            return;
        }
        File file = new File(url.startsWith("file://") ? url.substring(7) : url);
        if (file.exists()) {
            // decodeFile gives null for a file it cannot decode, which is reported as a failure.
            Bitmap local = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (local != null) {
                onPictureReady(url, local);
            } else {
                onPictureFailed(url);
            }
            return;
        }
        // The target carries the url so the result can be checked against the picture asked for
        // last.
        Glide.with(getContext()).load(url).asBitmap().into(new PictureTarget(url));
    }

    /**
     * Drops the drawn marks and the picture's transform.
     */
    public void reset() {
        paths.clear();
        currentPath = null;
        modified = false;
        // Back to identity, so until the next picture arrives the current one is drawn at its own
        // pixel size from the top left.
        matrix.reset();
        invalidate();
        if (canvasListener != null) {
            canvasListener.onCanvasReset();
        }
    }

    /**
     * Writes the picture with the marks as a PNG into the cache folder and returns its path, or
     * null when there is no picture or the file cannot be written.
     */
    public String saveToFile() {
        if (bitmap == null) {
            return null;
        }
        // Drawn at the picture's own size with no matrix, which works because the strokes are in
        // picture pixels; the 6 px stroke is 6 picture pixels here but looks thinner on screen
        // when the fit scale is below 1.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, 0, 0, null);
        for (Path path : paths) {
            canvas.drawPath(path, markPaint);
        }
        // The external cache is preferred and the internal cache used when it is unavailable; the
        // millisecond stamp gives each save a new file.
        File dir = getContext().getExternalCacheDir() != null ? getContext().getExternalCacheDir() : getContext().getCacheDir();
        File out = new File(dir, "graffiti_" + System.currentTimeMillis() + ".png");
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            // compress returns false when it fails to write, and that becomes null just as an
            // exception does.
            if (!result.compress(Bitmap.CompressFormat.PNG, 100, stream)) {
                return null;
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    final void onPictureReady(String url, Bitmap picture) {
        // Results for a url other than the latest one are dropped, so a slow earlier load cannot
        // replace a newer picture.
        if (!StringUtils.isEqual(url, pictureUrl)) {
            return;
        }
        bitmap = picture;
        // Explicit canvas sizes win; otherwise the view size is used, which is 0 before layout.
        float width = canvasWidth > 1 ? canvasWidth : getWidth();
        float height = canvasHeight > 1 ? canvasHeight : getHeight();
        matrix.reset();
        // A full preset replaces fitting, and then originalScale and the offsets keep their
        // earlier values.
        if (presetMatrixValues != null && presetMatrixValues.length == 9) {
            matrix.setValues(presetMatrixValues);
        } else if (width > 0 && height > 0) {
            // Fit and centre: a 1000x800 canvas and a 2000x1000 picture give scale min(0.5, 0.8) =
            // 0.5, a 1000x500 image, transX 0 and transY (800 - 500) / 2 = 150. With a zero size
            // and no preset the matrix stays identity.
            originalScale = Math.min(width / picture.getWidth(), height / picture.getHeight());
            originalTransX = (width - picture.getWidth() * originalScale) / 2f;
            originalTransY = (height - picture.getHeight() * originalScale) / 2f;
            matrix.setScale(originalScale, originalScale);
            matrix.postTranslate(originalTransX, originalTransY);
        }
        invalidate();
        if (canvasListener != null) {
            canvasListener.onCanvasStateChanged(true, url);
        }
    }

    final void onPictureFailed(String url) {
        if (!StringUtils.isEqual(url, pictureUrl)) {
            return;
        }
        bitmap = null;
        invalidate();
        if (canvasListener != null) {
            canvasListener.onCanvasStateChanged(false, url);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.save();
        canvas.concat(matrix);
        canvas.drawBitmap(bitmap, 0, 0, null);
        for (Path path : paths) {
            canvas.drawPath(path, markPaint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The zoom branch runs before the preview check, so zoom works in preview mode too; it
        // takes over as soon as a second pointer is down or the detector is mid-gesture.
        if (zoomEnabled && bitmap != null && (event.getPointerCount() > 1 || scaleDetector.isInProgress())) {
            // A second finger turns the gesture into a zoom; the stroke begun by the first is
            // dropped.
            if (currentPath != null) {
                paths.remove(currentPath);
                currentPath = null;
            }
            scaleDetector.onTouchEvent(event);
            return true;
        }
        if (previewMode || bitmap == null) {
            return super.onTouchEvent(event);
        }
        Matrix inverse = new Matrix();
        // Screen to picture pixels: with scale 0.5 and transY 150, a touch at (100, 250) maps to
        // (200, 200).
        matrix.invert(inverse);
        float[] point = new float[]{event.getX(), event.getY()};
        inverse.mapPoints(point);
        // getAction is compared without masking, so pointer-down and pointer-up events of further
        // fingers fall to default and only redraw.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                currentPath.moveTo(point[0], point[1]);
                paths.add(currentPath);
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentPath != null) {
                    currentPath.lineTo(point[0], point[1]);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentPath != null) {
                    currentPath.lineTo(point[0], point[1]);
                    currentPath = null;
                    // Only the first stroke after a clean state dispatches the event; later
                    // strokes only extend the list.
                    if (!modified) {
                        modified = true;
                        // The editing screen offers "clear" once something is drawn.
                        EventCenter.dispatch(new EventCenter.Event(1014, Boolean.TRUE));
                    }
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private class PictureTarget extends SimpleTarget<Bitmap> {
        private final String url;

        PictureTarget(String url) {
            this.url = url;
        }

        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            onPictureReady(url, resource);
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            onPictureFailed(url);
        }
    }
}
