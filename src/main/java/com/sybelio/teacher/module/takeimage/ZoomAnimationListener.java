/*
 * Keeps the zoom view in step with an animation. While the animation runs, the drawable paints
 * without its filtering Paint and the view's animating flag is set; both are cleared when it ends.
 */
package com.sybelio.teacher.module.takeimage;

import android.view.animation.Animation;

class ZoomAnimationListener implements Animation.AnimationListener {
	final ZoomImageView zoomImageView;

	ZoomAnimationListener(ZoomImageView view) {
		this.zoomImageView = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		this.zoomImageView.drawable.setPaintDisabled(true);
		this.zoomImageView.animating = true;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.zoomImageView.drawable.setPaintDisabled(false);
		this.zoomImageView.animating = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
