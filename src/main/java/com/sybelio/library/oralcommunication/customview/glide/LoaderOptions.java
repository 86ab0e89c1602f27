/*
 * Holds every setting of one image load and starts it. Callers chain ConfigBuilder setters and end
 * with into or asBitmap. Those calls copy the builder into a new LoaderOptions and pass it to the
 * loader from GlobalConfig.getLoader, which reads the values back through the getters. Several
 * setters choose a source and flag GIFs from the text of the path, and shape mode is stored as a
 * number that GlideLoader reads. The context, width and height getters fill in missing values
 * lazily from global or view state and keep them.
 */
package com.sybelio.library.oralcommunication.customview.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.sybelio.library.oralcommunication.customview.glide.transformation.ImageUtil;

import java.io.File;

public class LoaderOptions {

    private boolean asBitmap;
    private Context context;
    private DiskCacheStrategy diskCacheStrategy;
    private float thumBnail;
    private int errorResId;
    private String url, filePath, contentProvider, rawPath, assertSpath;
    private File file;
    private int resId;
    private boolean ignoreCertificateVerify;
    private boolean isSkipMemoryCache;
    private boolean needBlur = false, needFilteColor = false, isGif = false;
    private int placeHolderResId;
    private int width, height, overrideWidth, overrideHeight;
    private int rectRoundRadius;
    private View target;
    /**
     * shapeMode: 0 none, 1 rounded corners, 2 circle, 3 square. scaleMode: 2 fit center;
     * GlideLoader treats any other value as center crop.
     */
    private int shapeMode, scaleMode;
    private int filteColor;
    private int blurRadius;
    private BitmapListener bitmapListener;
    private BitmapTransformation[] transform;
    private int borderWidth, borderColor;
    private Priority priority;

    public boolean isAsBitmap() {
        return asBitmap;
    }

    public Context getContext() {
        // Without a builder context the global one is used and stored, so later calls return the
        // same instance.
        if (context == null) context = GlobalConfig.context;
        return context;
    }

    public DiskCacheStrategy getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public String getContentProvider() {
        return contentProvider;
    }

    public String getFilePath() {
        return filePath;
    }

    public File getFile() {
        return file;
    }

    public boolean isNeedBlur() {
        return needBlur;
    }

    public boolean isNeedFilteColor() {
        return needFilteColor;
    }

    public int getPlaceHolderResId() {
        return placeHolderResId;
    }

    public int getRectRoundRadius() {
        return rectRoundRadius;
    }

    public int getResId() {
        return resId;
    }

    public String getRawPath() {
        return rawPath;
    }

    public String getAssertspath() {
        return assertSpath;
    }

    public int getScaleMode() {
        return scaleMode;
    }

    public int getShapeMode() {
        return shapeMode;
    }

    public View getTarget() {
        return target;
    }

    public String getUrl() {
        return url;
    }

    public int getHeight() {
        if (height <= 0) {
            if (target != null) {
                height = target.getMeasuredWidth();
            }
            if (height <= 0) {
                height = GlobalConfig.getWinHeight();
            }
        }
        return height;
    }

    public int getWidth() {
        // A non-positive width is resolved once and cached: first from the target's measured
        // width, then from the window width if the view has not been measured and reports 0. For
        // example, width 0 with an unmeasured view gives the window width.
        if (width <= 0) {
            if (target != null) {
                width = target.getMeasuredWidth();
            }
            if (width <= 0) {
                width = GlobalConfig.getWinWidth();
            }
        }
        return width;
    }

    public int getOverrideWidth() {
        return overrideWidth;
    }

    public int getOverrideHeight() {
        return overrideHeight;
    }

    public Priority getPriority() {
        return priority;
    }

    public int getFilteColor() {
        return filteColor;
    }

    public BitmapListener getBitmapListener() {
        return bitmapListener;
    }

    public LoaderOptions(ConfigBuilder build) {
        this.context = build.context;
        this.url = build.url;
        this.thumBnail = build.thumBnail;
        this.filePath = build.filePath;
        this.file = build.file;
        this.resId = build.resId;
        this.rawPath = build.rawPath;
        this.assertSpath = build.assertSpath;
        this.contentProvider = build.contentProvider;
        this.ignoreCertificateVerify = build.ignoreCertificateVerify;
        this.target = build.target;
        this.width = build.width;
        this.height = build.height;
        this.overrideWidth = build.overrideWidth;
        this.overrideHeight = build.overrideHeight;
        this.shapeMode = build.shapeMode;
        // rounded corners
        if (this.shapeMode == 1) {
            this.rectRoundRadius = build.rectRoundRadius;
        }
        this.scaleMode = build.scaleMode;
        this.diskCacheStrategy = build.diskCacheStrategy;
        this.isSkipMemoryCache = build.isSkipMemoryCache;
        this.priority = build.priority;
        this.filteColor = build.filteColor;
        this.needBlur = build.needBlur;
        this.needFilteColor = build.needFilteColor;
        this.placeHolderResId = build.placeHolderResId;
        this.borderWidth = build.borderWidth;
        this.borderColor = build.borderColor;
        this.asBitmap = build.asBitmap;
        this.bitmapListener = build.bitmapListener;
        this.isGif = build.isGif;
        this.blurRadius = build.blurRadius;
        this.errorResId = build.errorResId;
        this.transform = build.transform;
    }

    public float getThumbnail() {
        return thumBnail;
    }

    public void setBitmapListener(BitmapListener listener) {
        // Stores the proxy returned by ImageUtil rather than the listener passed in, the same as
        // ConfigBuilder.asBitmap.
        bitmapListener = ImageUtil.getBitmapListenerProxy(listener);
    }

    /**
     * Only the builder's final calls reach this; it hands the finished options to whichever loader
     * GlobalConfig holds.
     */
    private void show() {
        GlobalConfig.getLoader().request(this);
    }

    public boolean isGif() {
        return isGif;
    }

    public int getBlurRadius() {
        return blurRadius;
    }

    /**
     * GlideLoader calls onSuccess with the decoded bitmap on its bitmap path.
     */
    public interface BitmapListener {
        void onSuccess(Bitmap bitmap);

        void onFail();
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public boolean isSkipMemoryCache() {
        return isSkipMemoryCache;
    }

    public BitmapTransformation[] getTransform() {
        return transform;
    }

    /**
     * Mutable builder whose setters return it for chaining and overwrite earlier values, so the
     * last shape call wins. into and asBitmap return nothing and dispatch at once, so they must
     * come last in the chain.
     */
    public static class ConfigBuilder {
        private Context context;
        private DiskCacheStrategy diskCacheStrategy;
        private float thumBnail;
        private int errorResId;
        private String url, filePath, contentProvider, rawPath, assertSpath;
        private File file;
        private int resId;
        /**
         * The certificate flag starts from the global default and is copied into the options.
         */
        private boolean ignoreCertificateVerify = GlobalConfig.ignoreCertificateVerify, asBitmap;
        private boolean isSkipMemoryCache;
        private boolean needBlur = false, needFilteColor = false, isGif = false;
        private int placeHolderResId;
        private int width, height, overrideWidth, overrideHeight;
        private int rectRoundRadius;
        private View target;
        private int shapeMode, scaleMode;
        private int filteColor;
        private int blurRadius;
        private BitmapListener bitmapListener;
        private int borderColor, borderWidth;
        private Priority priority;
        /**
         * Starts empty rather than null, so transform() can join arrays without a null check.
         */
        private BitmapTransformation[] transform = new BitmapTransformation[0];

        public ConfigBuilder(Context context) {
            this.context = context;
        }

        public ConfigBuilder ignoreCertificateVerify(boolean ignore) {
            this.ignoreCertificateVerify = ignore;
            return this;
        }

        public ConfigBuilder thumBnail(float val) {
            this.thumBnail = val;
            return this;
        }

        public ConfigBuilder error(int resId) {
            this.errorResId = resId;
            return this;
        }

        public ConfigBuilder url(String val) {
            this.url = val;
            // Any occurrence of "gif" sets the flag, such as a path ending in ".gif" or one
            // containing "gifts", and nothing resets it. val must not be null.
            if (val.contains("gif")) {
                isGif = true;
            }
            return this;
        }

        public ConfigBuilder file(String val) {
            // Strings starting with "file:" are kept without checking the disk. Other paths are
            // kept only if the file exists; otherwise the call is dropped, filePath stays unset
            // and GlideLoader falls through to later sources. Only the existing-file branch sets
            // the GIF flag.
            if (val.startsWith("file:")) {
                this.filePath = val;
            } else {
                File file = new File(val);
                if (file.exists()) {
                    this.filePath = val;
                    if (val.contains("gif")) {
                        isGif = true;
                    }
                }
            }
            return this;
        }

        public ConfigBuilder file(File val) {
            this.file = val;
            return this;
        }

        public ConfigBuilder res(int resId) {
            this.resId = resId;
            return this;
        }

        public ConfigBuilder content(String val) {
            if (val.startsWith("content:")) {
                this.contentProvider = val;
            } else if (val.contains("gif")) isGif = true;
            return this;
        }

        public ConfigBuilder raw(String val) {
            rawPath = val;
            // Uses the same substring rule for GIFs as url(); GlideLoader loads the raw path as a
            // plain string.
            if (val.contains("gif")) {
                isGif = true;
            }
            return this;
        }

        public ConfigBuilder asserts(String val) {
            assertSpath = val;
            if (val.contains("gif")) {
                isGif = true;
            }
            return this;
        }

        public void into(View val) {
            // Sets the target, then builds and dispatches immediately; setter calls on this
            // builder after this point do not affect the load already sent.
            this.target = val;
            new LoaderOptions(this).show();
        }

        public void asBitmap(BitmapListener listener) {
            // The target stays unset unless into was called earlier, and the asBitmap flag sends
            // GlideLoader down its bitmap branch.
            bitmapListener = ImageUtil.getBitmapListenerProxy(listener);
            asBitmap = true;
            new LoaderOptions(this).show();
        }

        public ConfigBuilder override(int x, int y) {
            // Both values go through ImageUtil.dip2px with the builder's context; GlideLoader
            // applies them only when both are non-zero.
            this.overrideWidth = ImageUtil.dip2px(x, context);
            this.overrideHeight = ImageUtil.dip2px(y, context);
            return this;
        }

        public ConfigBuilder placeHolder(int resId) {
            placeHolderResId = resId;
            return this;
        }

        public ConfigBuilder blur(int blurRadius) {
            // Blur adds one transformation slot ahead of any shape and caller transforms.
            needBlur = true;
            this.blurRadius = blurRadius;
            return this;
        }

        public ConfigBuilder asCircle() {
            shapeMode = 2;
            return this;
        }

        public ConfigBuilder rectRoundCorner(int radius) {
            // The radius is converted with ImageUtil.dip2px, unlike the border width from
            // asBorder, which is stored as given.
            rectRoundRadius = ImageUtil.dip2px(radius, context);
            shapeMode = 1;
            return this;
        }

        public ConfigBuilder asSquare() {
            // Square is mode 3, which GlideLoader treats the same as no shape.
            shapeMode = 3;
            return this;
        }

        public ConfigBuilder asBorder(int width, int color) {
            this.borderWidth = width;
            this.borderColor = color;
            return this;
        }

        public ConfigBuilder diskCacheStrategy(DiskCacheStrategy val) {
            this.diskCacheStrategy = val;
            return this;
        }

        public ConfigBuilder isSkipMemoryCache(boolean val) {
            this.isSkipMemoryCache = val;
            return this;
        }

        public ConfigBuilder scale(int mode) {
            this.scaleMode = mode;
            return this;
        }

        public ConfigBuilder priority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public ConfigBuilder colorFilter(int val) {
            filteColor = val;
            needFilteColor = true;
            return this;
        }

        public ConfigBuilder transform(BitmapTransformation... transformation) {
            if (transformation == null || transformation.length == 0) return this;
            // Appends rather than replaces: one existing transform plus two new ones gives three,
            // the old one first and then the new ones in order. A null or empty argument leaves
            // the list unchanged.
            BitmapTransformation[] temp = new BitmapTransformation[this.transform.length + transformation.length];
            for (int i = 0; i < this.transform.length; i++) {
                temp[i] = this.transform[i];
            }
            for (int i = 0; i < transformation.length; i++) {
                temp[i + this.transform.length] = transformation[i];
            }
            this.transform = temp;
            return this;
        }
    }
}
