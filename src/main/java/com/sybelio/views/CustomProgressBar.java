/*
 * A ProgressBar that spins itself with a view animation. Every constructor builds a linear 0 to
 * 360 degree rotation about the view's centre that lasts one second and repeats forever. The
 * rotation starts when the view becomes visible and is cleared when it is hidden or gone;
 * startSpin and stopSpin control it by hand.
 */
package com.sybelio.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ProgressBar;

public class CustomProgressBar extends ProgressBar {
	
	private Animation spinAnimation;

	public CustomProgressBar(Context context) {
		super(context);
		
		initAnimation(context);
	}
	
	public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        initAnimation(context);
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        initAnimation(context);
    }
    
    private void initAnimation(Context context){
        spinAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    	spinAnimation.setInterpolator(new LinearInterpolator());
    	spinAnimation.setDuration(1000);
        spinAnimation.setRepeatCount(Animation.INFINITE);
        spinAnimation.setRepeatMode(Animation.RESTART);
	}

	@Override
	public void setVisibility(int visibility) {
		// Only an actual change of visibility starts or clears the animation, so calling VISIBLE
		// on a bar that is already visible does not restart it. A bar that starts out visible does
		// not spin until startSpin or a visibility change.
		if (getVisibility() != visibility) {
			super.setVisibility(visibility);
			if (visibility == View.GONE || visibility == View.INVISIBLE) {
				clearAnimation();
			} else {
				startAnimation(spinAnimation);
			}
		}
	}

	@Override
	public void setIndeterminateDrawable(Drawable d) {
		super.setIndeterminateDrawable(d);
		// The drawable is also set as the background, so the view rotation turns it.
		setBackgroundDrawable(d);
	}
	
	/**
	 * 设置动画时长
	 * @param dur 毫秒
	 */
	public void setAnimationDuration(int dur){
	    // Zero or negative durations are ignored. A new duration changes the shared animation
	    // object and applies the next time it starts.
	    if(dur > 0){
            spinAnimation.setDuration(dur);
	    }
	}
	
	/**
	 * 手动开始旋转动画
	 */
	public void startSpin(){
		this.startAnimation(spinAnimation);
	}
	
	/**
	 * 手动停止旋转动画
	 */
	public void stopSpin(){
		this.clearAnimation();
	}

}
