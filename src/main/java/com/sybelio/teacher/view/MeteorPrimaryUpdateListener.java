package com.sybelio.teacher.view;

class MeteorPrimaryUpdateListener
	implements com.d.a.af.b_2
{

	final MeteorView meteorView;

	MeteorPrimaryUpdateListener(MeteorView meteorView)
	{
		this.meteorView = meteorView;
	}

	@Override
	public void a(com.d.a.af animation)
	{
		// Forwards A() to the tail's primary progress; secondary progress has its own listener.
		meteorView.tail.setPrimaryProgress(animation.A());
	}
}
