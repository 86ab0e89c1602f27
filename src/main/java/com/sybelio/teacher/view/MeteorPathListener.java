/*
 * On each frame, sets MeteorView's scale by interpolating between trailScale and trailRatio with
 * the animated fraction, then places the current meteor on its path and redraws.
 */
package com.sybelio.teacher.view;

import android.graphics.PathMeasure;

class MeteorPathListener
	implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener
{

	final MeteorView meteorView;

	MeteorPathListener(MeteorView meteorView)
	{
		this.meteorView = meteorView;
	}

	@Override
	public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation)
	{
		float trailValue = animation.getAnimatedFraction();
		meteorView.scale = meteorView.interpolate(trailValue, Float.valueOf(meteorView.trailScale), Float.valueOf(meteorView.trailRatio));
		PathMeasure path = meteorView.meteors[meteorView.currentIndex].measure;
		float pathLength = meteorView.meteors[meteorView.currentIndex].measure.getLength();
		// The animated value is a fraction of the path length, e.g. 0.5 on a 400 px path samples
		// 200 px; getPosTan writes that point and its tangent into the meteor's arrays.
		path.getPosTan(((Float)animation.getAnimatedValue()).floatValue() * pathLength, meteorView.meteors[meteorView.currentIndex].position, meteorView.meteors[meteorView.currentIndex].tangent);
		meteorView.invalidate();
	}
}
