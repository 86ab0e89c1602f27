/*
 * Attached to the collapse animation of HomeWorkRecordingActivity's bottom bar. When the animation
 * ends it is cleared from the bar and the bar is set to GONE, so the bar takes no layout space.
 */
package com.sybelio.teacher.module.recording;

import android.view.View;
import android.view.animation.Animation;

// 底部按钮栏收起动画结束后隐藏
class ResetRecordingAnimationListener implements Animation.AnimationListener {
	final HomeWorkRecordingActivity activity;

	ResetRecordingAnimationListener(HomeWorkRecordingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.bottomLayout.clearAnimation();
		activity.bottomLayout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
