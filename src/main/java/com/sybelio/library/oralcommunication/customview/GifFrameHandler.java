/*
 * Plays a frame-by-frame animation on an OralGifAnimationView through messages. Each MSG_FRAME
 * shows one frame from the view's frameIds list, loading it lazily into a soft-reference cache,
 * then advances the position and schedules the next message after frameDelay. When the requested
 * number of cycles is done it sends MSG_STOP, which shows the last cached frame and resets the
 * counters. Message code 2 sets an image resource passed in arg1. All state lives in the view's
 * fields, which this handler reads and updates.
 */
package com.sybelio.library.oralcommunication.customview;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

/**
 * 消息处理handler，用来处理帧动画图片的展示，切换
 */
class GifFrameHandler extends Handler {
    final OralGifAnimationView animationView;

    /**
     * The handler binds to the looper of the thread that constructs it, so its messages are
     * handled on that thread.
     */
    GifFrameHandler(OralGifAnimationView animationView) {
        this.animationView = animationView;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case OralGifAnimationView.MSG_FRAME://展示帧动画
            {
                // Marks that a frame has been shown since the last stop, which lets the next
                // MSG_STOP take effect.
                animationView.repeatCount = 0;
                // A cached frame is reused only if its soft reference has not been cleared by the
                // garbage collector. Otherwise the resource is decoded again and cached under the
                // same index.
                if (animationView.drawableCache.size() > animationView.loopCount && animationView.drawableCache.get(animationView.loopCount) != null && animationView.drawableCache.get(animationView.loopCount).get() != null) {
                } else {
                    int frameId = animationView.frameIds.get(animationView.loopCount);
                    Drawable drawable = animationView.context.getResources().getDrawable(frameId);
                    animationView.drawableCache.put(animationView.loopCount, new SoftReference<Drawable>(drawable));
                }
                animationView.setImageDrawable(animationView.drawableCache.get(animationView.loopCount).get());

                // loopCount wraps to 0 after frame size()-1 is shown, and that counts one cycle.
                // With 4 frames, frames 0, 1, 2 and 3 are shown, then frameIndex goes up.
                if (animationView.loopCount < animationView.frameIds.size() - 1) {
                    //切换到下一帧
                    animationView.loopCount++;
                } else {
                    animationView.loopCount = 0;
                    animationView.frameIndex++;
                }
                // A frameStep of -1 loops forever, and any other value is the number of full
                // cycles to play. With 3 frames and frameStep 2, six frames are shown, frameIndex
                // reaches 2, and MSG_STOP is sent at once. With frameStep 0, a single frame is
                // shown before stopping.
                switch (animationView.frameStep) {
                    case -1:
                        animationView.handler.sendEmptyMessageDelayed(OralGifAnimationView.MSG_FRAME, animationView.frameDelay);
                        break;
                    default:
                        if (animationView.frameIndex < animationView.frameStep) {
                            animationView.handler.sendEmptyMessageDelayed(OralGifAnimationView.MSG_FRAME, animationView.frameDelay);
                        } else {
                            animationView.handler.sendEmptyMessage(OralGifAnimationView.MSG_STOP);
                        }
                        break;
                }
            }
            break;
            case OralGifAnimationView.MSG_STOP://停止
            {
                // repeatCount stays 1 after a stop until the next frame is shown, so a second
                // MSG_STOP in a row leaves the image and counters untouched.
                if (animationView.repeatCount == 0) {
                    if (animationView.drawableCache != null) {//显示最后一帧
                        // Shows the cache entry at the highest index and resets both counters, so
                        // a later MSG_FRAME starts again from frame 0 with a fresh cycle count.
                        animationView.setImageDrawable(animationView.drawableCache.get(animationView.drawableCache.size() - 1).get());
                        animationView.loopCount = 0;
                        animationView.frameIndex = 0;
                    }
                }
                animationView.repeatCount = 1;
            }
            break;
            case 2://显示指定图片
            {
                // arg1 carries a drawable resource id, and values of zero or below are ignored.
                int last = msg.arg1;
                if (last > 0) {
                    animationView.setImageResource(last);
                }
            }
            break;
        }
    }

}
