/*
 * Forwards each frame's animated fraction to the primary progress of MeteorView's tail, so this
 * animator drives that value.
 */
package com.sybelio.teacher.view;

class MeteorPrimaryUpdateListener
	implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener
{

	final MeteorView meteorView;

	MeteorPrimaryUpdateListener(MeteorView meteorView)
	{
		this.meteorView = meteorView;
	}

	@Override
	public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation)
	{
		meteorView.tail.setPrimaryProgress(animation.getAnimatedFraction());
	}
}
