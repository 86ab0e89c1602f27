/*
 * A WebView used as an image view, which lets animated GIFs play. loadImage scales a decoded image
 * file to the screen, resizes the view's layout params to match, and shows the original file
 * through an img tag in generated HTML; setGif embeds a stream as a data URI instead. Clicks
 * registered with setOnClickListener are kept from WebView and raised from a gesture detector on
 * confirmed single taps. The scaled bitmap is recycled on the next load and on detach.
 */
package com.sybelio.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sybelio.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class GifImageView extends WebView {

    private static final String FILE_PREFIX = "file://";
    private static final String MIME_TYPE = "text/html";
    private static final String ENCODING = "utf-8";
    /**
     * The placeholders are filled with the background, width, height and source, in that order.
     * Width and height are CSS pixels.
     */
    private static final String HTML_TEMPLATE = "<html><body style=\"padding: 0px; margin: 0px;\"" + "background=\"%s\"><img width=\"%dpx\" height=\"%dpx\" src=\"%s\"></body></html>";

    private Bitmap bitmap;
    private GestureDetector gestureDetector;
    private View.OnClickListener clickListener;

    public GifImageView(Context context) {
        super(context);
        initView();
    }

    public GifImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public GifImageView(Context context, AttributeSet attributeSet, int defaultStyle) {
        super(context, attributeSet, defaultStyle);
        initView();
    }

    private void initView() {
        gestureDetector = new GestureDetector(new GestureListener());
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
    }

    public void loadImage(File imageFile) {
        // The previous bitmap is recycled first, even if the new file then fails to decode.
        if (bitmap != null) {
            bitmap.recycle();
        }
        Bitmap decodedBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
        if (decodedBitmap != null) {
            int bitmapWidth = decodedBitmap.getWidth();
            int bitmapHeight = decodedBitmap.getHeight();
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // On a 1080x1920 screen, a 2160x1000 image gets min(0.5, 1.92) = 0.5 and becomes
            // 1080x500. A portrait image is limited by width only. The ratio never exceeds 1, so
            // smaller images keep their size.
            float resizeRatio = Math.min(1.0F,
                    bitmapWidth < bitmapHeight ? displayMetrics.widthPixels / (float) bitmapWidth
                            : Math.min(displayMetrics.widthPixels / (float) bitmapWidth, displayMetrics.heightPixels / (float) bitmapHeight));
            int scaledWidth = (int) (bitmapWidth * resizeRatio);
            int scaledHeight = (int) (resizeRatio * bitmapHeight);
            // createScaledBitmap can return the source itself when the size does not change, so
            // the source is recycled only if it is a different object.
            bitmap = Bitmap.createScaledBitmap(decodedBitmap, scaledWidth, scaledHeight, false);
            if (bitmap != decodedBitmap) {
                decodedBitmap.recycle();
            }
            setBackgroundColor(0);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
            bitmapDrawable.setTileModeY(Shader.TileMode.CLAMP);
            // Expects layout params to exist already, so the view must be in a parent or have
            // params set before this call.
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.width = scaledWidth;
            layoutParams.height = scaledHeight;
            setLayoutParams(layoutParams);

            // The page loads the original file by file URL. The scaled sizes only set the display
            // size.
            String filePath = FILE_PREFIX + imageFile.getAbsolutePath();
            // Dividing by density turns device pixels into CSS pixels. For example, 1080 px at
            // density 3 gives a width of 360.
            String htmlContext = String.format(HTML_TEMPLATE, 0, (int) (scaledWidth / displayMetrics.density),
                    (int) (scaledHeight / displayMetrics.density), filePath);
            StringUtils.setLayerType(this, View.LAYER_TYPE_SOFTWARE);
            loadDataWithBaseURL(null, htmlContext, MIME_TYPE, ENCODING, null);
        }
    }

    /**
     * Shows a GIF read from a stream, such as an asset, as a data URI so that it animates in the
     * page. A null stream leaves the view as it is; the stream is closed afterwards.
     */
    public void setGif(InputStream stream) {
        if (stream == null) {
            return;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = stream.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // NO_WRAP keeps the encoded data on one line, as a data URI requires.
            String source = "data:image/gif;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
            setBackgroundColor(0);
            loadDataWithBaseURL(null, "<html><body style=\"padding: 0px; margin: 0px;\"><img src=\"" + source
                    + "\"></body></html>", MIME_TYPE, ENCODING, null);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // The listener is stored here and not passed to WebView, so it fires only from
        // onSingleTapConfirmed.
        clickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every down is consumed here because onDown returns true, so WebView never sees
        // ACTION_DOWN. Later events that the listener returns false for go on to WebView.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the scaled bitmap and asks the WebView to free memory before the superclass
        // detach.
        if (bitmap != null) {
            bitmap.recycle();
        }
        freeMemory();
        super.onDetachedFromWindow();
    }

    class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent motionEvent) {
            // Returning true keeps the detector tracking the gesture, so it can later report a
            // confirmed single tap.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            // Runs once the detector has ruled out a double tap. With no listener set, the tap is
            // left unhandled.
            if (clickListener != null) {
                clickListener.onClick(GifImageView.this);
                return true;
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent firstMotionEvent, MotionEvent secondMotionEvent, float distanceX,
                float distanceY) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent firstMotionEvent, MotionEvent secondMotionEvent, float velocityX,
                float velocityY) {
            return false;
        }
    }
}
