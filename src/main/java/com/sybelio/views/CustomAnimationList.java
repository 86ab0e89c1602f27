/*
 * An ImageView that tracks the AnimationDrawable it shows. Each constructor picks up the drawable
 * (from XML in the attribute constructors) and starts it, while later image changes only update
 * the reference, so playAnimation must be called for a new animation to run.
 */
package com.sybelio.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomAnimationList extends ImageView {

    private AnimationDrawable animation = null;

    public CustomAnimationList(Context context) {
        super(context);
        refreshAnimation();
        playAnimation();
    }

    public CustomAnimationList(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshAnimation();
        playAnimation();
    }

    public CustomAnimationList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshAnimation();
        playAnimation();
    }

    private void refreshAnimation() {
        if (getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable animdraw = (AnimationDrawable) getDrawable();
            animation = animdraw;
        }
    }

    @Override
    public void setImageResource(int resId) {
        // Only refreshes the reference. The new animation is not started here.
        super.setImageResource(resId);
        refreshAnimation();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        refreshAnimation();
    }

    /**
     * Does nothing until an AnimationDrawable has been seen, which is the case for the
     * context-only constructor.
     */
    public void playAnimation() {
        if (animation != null) {
            animation.start();
        }
    }
    
    public void stopAnimation(){
        if(animation != null){
            animation.stop();
        }
    }

}
