package com.sybelio.teacher.view;

class MeteorSecondaryUpdateListener
	implements com.d.a.af.b_2
{

	final MeteorView meteorView;

	MeteorSecondaryUpdateListener(MeteorView meteorView)
	{
		this.meteorView = meteorView;
	}

	@Override
	public void a(com.d.a.af animation)
	{
		// Forwards A() to the tail's secondary progress; primary progress has its own listener.
		meteorView.tail.setSecondaryProgress(animation.A());
	}
}
