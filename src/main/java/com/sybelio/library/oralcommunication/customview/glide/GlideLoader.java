/*
 * Turns a LoaderOptions into a Glide request and starts it. request builds the base request from
 * the first source set in the options. It then either loads a bitmap into a callback target, or
 * sets placeholder, scaling, sizing, caching, priority and error image and loads into an
 * ImageView. setShapeModeAndBlur packs blur, shape and caller transforms into one array sized by
 * statisticsCount, so the two methods must agree on which options add a slot. The remaining
 * methods pass pause, resume and cache clearing to Glide using the global context.
 */
package com.sybelio.library.oralcommunication.customview.glide;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.sybelio.library.oralcommunication.customview.glide.transformation.BlurTransformation;
import com.sybelio.library.oralcommunication.customview.glide.transformation.GlideRoundTransform;
import com.sybelio.library.oralcommunication.customview.glide.transformation.GlideRoundTransformCustom;
import com.sybelio.library.oralcommunication.customview.glide.transformation.ImageUtil;

public class GlideLoader implements ILoaderImage {
    @Override
    public void request(final LoaderOptions options) {
        DrawableTypeRequest drawableTypeRequest = getDrawableTypeRequest(options, Glide.with(options.getContext()));
        // With no source set the request is null and neither branch loads anything, so a bitmap
        // listener is never called.
        if (options.isAsBitmap() && drawableTypeRequest != null) {
            setShapeModeAndBlur(options, drawableTypeRequest);
            if (options.getDiskCacheStrategy() != null) {
                drawableTypeRequest.diskCacheStrategy(options.getDiskCacheStrategy());
            }
            if (options.isSkipMemoryCache()) {
                drawableTypeRequest.skipMemoryCache(true);
            }
            // The bitmap branch skips placeholder, scale mode, thumbnail, override size, priority
            // and error image. The target size comes from getWidth and getHeight, which fall back
            // to view or window sizes.
            drawableTypeRequest
                    .asBitmap()
                    .into(
                            new SimpleTarget<Bitmap>(options.getWidth(), options.getHeight()) {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    options.getBitmapListener().onSuccess(resource);
                                }
                            });

        } else {
            if (drawableTypeRequest != null) {
                if (ImageUtil.shouldSetPlaceHolder(options)) {
                    drawableTypeRequest.placeholder(options.getPlaceHolderResId());
                }
                // Mode 1 and any other value, including the unset default 0, give center crop;
                // only 2 gives fit center.
                switch (options.getScaleMode()) {
                    case 1: // center crop
                        drawableTypeRequest.centerCrop();
                        break;
                    case 2: // fit center
                        drawableTypeRequest.fitCenter();
                        break;
                    default:
                        drawableTypeRequest.centerCrop();
                }
                setShapeModeAndBlur(options, drawableTypeRequest);
                // A thumbnail of 0 means none; otherwise Glide first loads a copy at that fraction
                // of the full size.
                if (options.getThumbnail() != 0) {
                    drawableTypeRequest.thumbnail(options.getThumbnail());
                }
                // Both sides must be non-zero, so setting only one leaves the size to Glide.
                if (options.getOverrideWidth() != 0 && options.getOverrideHeight() != 0) {
                    drawableTypeRequest.override(options.getOverrideWidth(), options.getOverrideHeight());
                }
                if (options.getDiskCacheStrategy() != null) {
                    drawableTypeRequest.diskCacheStrategy(options.getDiskCacheStrategy());
                }
                if (options.isSkipMemoryCache()) {
                    drawableTypeRequest.skipMemoryCache(true);
                }
                setPriority(options, drawableTypeRequest);
                if (options.getErrorResId() > 0) {
                    drawableTypeRequest.error(options.getErrorResId());
                }
                if (options.isGif()) {
                    drawableTypeRequest.asGif();
                }
                // Targets that are not ImageViews get no load at all.
                if (options.getTarget() instanceof ImageView) {
                    drawableTypeRequest.into(((ImageView) (options.getTarget())));
                }
            }
        }
    }

    private void setPriority(LoaderOptions options, DrawableTypeRequest drawableTypeRequest) {
        drawableTypeRequest.priority(options.getPriority());
    }

    @Nullable
    private DrawableTypeRequest getDrawableTypeRequest(LoaderOptions options, RequestManager requestManager) {
        DrawableTypeRequest drawableTypeRequest = null;
        // Sources are tried in a fixed order and the first non-empty one wins: url, file path,
        // content URI, resource id, File, assets path, raw path. For example, with both url and
        // res set, only the url is loaded.
        if (!TextUtils.isEmpty(options.getUrl())) {
            String url = ImageUtil.appendUrl(options.getUrl());
            drawableTypeRequest = requestManager.load(url);
        } else if (!TextUtils.isEmpty(options.getFilePath())) {
            drawableTypeRequest = requestManager.load(ImageUtil.appendUrl(options.getFilePath()));
        } else if (!TextUtils.isEmpty(options.getContentProvider())) {
            drawableTypeRequest = requestManager.loadFromMediaStore(Uri.parse(options.getContentProvider()));
        } else if (options.getResId() > 0) {
            drawableTypeRequest = requestManager.load(options.getResId());
        } else if (options.getFile() != null) {
            drawableTypeRequest = requestManager.load(options.getFile());
        } else if (!TextUtils.isEmpty(options.getAssertspath())) {
            drawableTypeRequest = requestManager.load(options.getAssertspath());
        } else if (!TextUtils.isEmpty(options.getRawPath())) {
            drawableTypeRequest = requestManager.load(options.getRawPath());
        }
        return drawableTypeRequest;
    }

    private void setShapeModeAndBlur(LoaderOptions options, DrawableTypeRequest drawableTypeRequest) {
        // index is the next free slot. Blur takes the first slot when enabled, then the shape,
        // then the caller transforms copied after them. For example, blur, rounded corners and two
        // caller transforms give an array of four: blur, rounded, first, second.
        int index = 0;
        Transformation[] transformation = new Transformation[statisticsCount(options)];
        if (options.isNeedBlur()) {
            transformation[index++] = new BlurTransformation(options.getContext(), options.getBlurRadius(), options.getRectRoundRadius());
        }
        // Mode 3 (square) and the unset 0 add no transformation, which matches statisticsCount.
        switch (options.getShapeMode()) {
            case 2: // circle
                transformation[index++] = new GlideRoundTransformCustom(options.getContext(), options.getBorderWidth(), options.getBorderColor());
                break;
            case 1: // rounded corners
                transformation[index++] = new GlideRoundTransform(
                        options.getContext(), options.getRectRoundRadius(), options.getBorderWidth(), options.getBorderColor());
                break;
            default:
                break;
        }
        BitmapTransformation[] transformsArray = options.getTransform();
        if (transformsArray != null) {
            for (int i = 0; i < transformsArray.length; i++) {
                transformation[index + i] = transformsArray[i];
            }
        }
        // An empty array is skipped, so the request keeps the scale transformation set before this
        // call.
        if (transformation.length != 0) {
            drawableTypeRequest.transform(transformation);
        }
    }

    /**
     * Counts one slot each for a shape mode of 1 or 2 and for blur, plus every caller
     * transform.
     */
    private int statisticsCount(LoaderOptions options) {
        int i = 0;
        // circle or rounded corners; square adds no transformation
        if (options.getShapeMode() == 2
                || options.getShapeMode() == 1) i++;
        if (options.isNeedBlur()) i++;
        if (options.getTransform() != null) i += options.getTransform().length;
        return i;
    }

    @Override
    public void pause() {
        // Pause and resume act on the request manager of the global context, not on one view's
        // requests.
        Glide.with(GlobalConfig.context).pauseRequests();
    }

    @Override
    public void resume() {
        Glide.with(GlobalConfig.context).resumeRequests();
    }

    @Override
    public void clearDiskCache() {
        // Glide requires this call on a background thread.
        Glide.get(GlobalConfig.context).clearDiskCache();
    }

    @Override
    public void clearMomoryCache(View view) {
        // Cancels and releases the load bound to this view; it does not clear a cache.
        Glide.clear(view);
    }

    @Override
    public void clearMomory() {
        // Glide requires this call on the main thread.
        Glide.get(GlobalConfig.context).clearMemory();
    }

    @Override
    public boolean isCached(String path) {
        return false;
    }

    @Override
    public void trimMemory(int level) {
        // Passes the trim level to Glide's memory trimming.
        Glide.with(GlobalConfig.context).onTrimMemory(level);
    }

    @Override
    public void clearAllMemoryCaches() {
        // onLowMemory makes Glide clear its memory cache and bitmap pool.
        Glide.with(GlobalConfig.context).onLowMemory();
    }
}
