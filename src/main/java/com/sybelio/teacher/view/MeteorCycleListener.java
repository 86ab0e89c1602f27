package com.sybelio.teacher.view;

class MeteorCycleListener extends com.d.a.c_2
{

	final MeteorView meteorView;

	MeteorCycleListener(MeteorView meteorView)
	{
		this.meteorView = meteorView;
	}

	@Override
	public void d(com.d.a.a_2 animation)
	{
		// Index is in [0, drawables.length), so meteorPaths must have at least that many entries.
		meteorView.currentIndex = meteorView.random.nextInt(meteorView.drawables.length);
		meteorView.meteorPaths = meteorView.createMeteorPaths(true);
	}
}
