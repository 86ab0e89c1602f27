/*
 * Drives a frame-by-frame background animation on TeacherGifAnimationView through two message
 * codes. Message 0 shows the current frame, advances the counters and re-posts itself after
 * frameDuration. Message 1 stops the sequence, shows a final frame and notifies finishListener.
 * The handler reads and writes the view's counters and drawable cache directly, so this state is
 * shared between the two.
 */
package com.sybelio.teacher.view;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

class GifFrameHandler extends Handler {
    final TeacherGifAnimationView view;
    
    GifFrameHandler(TeacherGifAnimationView gifView) {
        view = gifView;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @SuppressWarnings("deprecation")
	public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
        case 0:
            view.loopCount = 0;
            // Frame drawables are cached as SoftReferences, which the garbage collector may clear.
            // A missing slot or a cleared reference therefore reloads the resource from frameIds.
            if ((view.drawableCache.size() <= view.frameCounter) || (view.drawableCache.get(view.frameCounter) == null)
                    || (view.drawableCache.get(view.frameCounter).get() == null)) {
                Drawable drawable = view.context.getResources().getDrawable(
                        view.frameIds.get(view.frameCounter).intValue());
                view.drawableCache.put(view.frameCounter, new SoftReference<Drawable>(drawable));
            }
            view.setBackgroundDrawable(view.drawableCache.get(view.frameCounter).get());
            
            // After the last frame is shown the counter wraps to 0, and currentFrame counts one
            // more pass.
            if (view.frameCounter < (view.frameIds.size() - 1)) { 
                view.frameCounter++;
            } else { 
                view.frameCounter = 0;
                view.currentFrame++;
            }
            // frameIndex -1 loops forever; any other value is the number of full passes to play.
            // With 3 frames and frameIndex 2, the frames go 0,1,2,0,1,2, and then message 1 is
            // sent with no delay.
            switch (view.frameIndex) {
            case -1: 
                view.frameHandler.sendEmptyMessageDelayed(0, view.frameDuration); 
                return;

            default:                 	
                if (view.currentFrame < view.frameIndex) {
                    view.frameHandler.sendEmptyMessageDelayed(0, view.frameDuration); 
                    return;
                }
                view.frameHandler.sendEmptyMessage(1); 
                return;
            }
            
        case 1:
            // loopCount keeps a repeated message 1 from clearing pending frames and counters
            // again, but finishListener is still called each time. Message 0 sets loopCount back
            // to 0.
            if (view.loopCount == 0) { 
                view.frameHandler.removeMessages(0);
                view.setBackgroundDrawable(view.drawableCache.get(view.drawableCache.size() - 1).get());

                view.frameCounter = 0;
                view.currentFrame = 0;
            }
            view.loopCount = 1; 
            if (view.finishListener != null) {
                view.finishListener.onFinish();
            }
            break;
        }
        
    }
}
