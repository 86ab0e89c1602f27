/*
 * Forwards each frame's animated fraction to the secondary progress of MeteorView's tail, so this
 * animator drives that value.
 */
package com.sybelio.teacher.view;

class MeteorSecondaryUpdateListener
	implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener
{

	final MeteorView meteorView;

	MeteorSecondaryUpdateListener(MeteorView meteorView)
	{
		this.meteorView = meteorView;
	}

	@Override
	public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation)
	{
		meteorView.tail.setSecondaryProgress(animation.getAnimatedFraction());
	}
}
