package com.sybelio.teacher.view;

import android.graphics.PathMeasure;

class MeteorPathListener
	implements com.d.a.af.b_2
{

	final MeteorView meteorView;

	MeteorPathListener(MeteorView meteorView)
	{
		this.meteorView = meteorView;
	}

	@Override
	public void a(com.d.a.af animation)
	{
		float trailValue = animation.A();
		// Scale is recomputed every frame from A() between trailScale and trailRatio.
		meteorView.scale = meteorView.interpolate(trailValue, Float.valueOf(meteorView.trailScale), Float.valueOf(meteorView.trailRatio));
		PathMeasure path = meteorView.meteorPaths[meteorView.currentIndex].pathMeasure;
		float pathLength = meteorView.meteorPaths[meteorView.currentIndex].pathMeasure.getLength();
		// Writes into the current path's own position and tangent arrays; u() is a fraction of
		// length, e.g. 0.5 on a 300px path gives 150px.
		path.getPosTan(((Float)animation.u()).floatValue() * pathLength, meteorView.meteorPaths[meteorView.currentIndex].position, meteorView.meteorPaths[meteorView.currentIndex].tangent);
		meteorView.invalidate();
	}
}
