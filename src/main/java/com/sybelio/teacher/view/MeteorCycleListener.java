package com.sybelio.teacher.view;

class MeteorCycleListener extends com.nineoldandroids.animation.AnimatorListenerAdapter
{

	final MeteorView meteorView;

	MeteorCycleListener(MeteorView meteorView)
	{
		this.meteorView = meteorView;
	}

	@Override
	public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation)
	{
		// Index is in [0, drawables.length), so meteors must have at least that many entries.
		meteorView.currentIndex = meteorView.random.nextInt(meteorView.drawables.length);
		meteorView.meteors = meteorView.createMeteors(true);
	}
}
