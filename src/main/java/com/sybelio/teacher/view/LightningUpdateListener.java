/*
 * On each animation frame, moves LightningView's shader along a diagonal by translating its matrix
 * from the animated float, then redraws.
 */
package com.sybelio.teacher.view;

import android.animation.ValueAnimator;

class LightningUpdateListener
	implements ValueAnimator.AnimatorUpdateListener
{

	final LightningView lightningView;

	LightningUpdateListener(LightningView lightningView)
	{
		this.lightningView = lightningView;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation)
	{
		float value = ((Float)animation.getAnimatedValue()).floatValue();
		// Value 0 puts the origin at -2 widths and value 1 at +2 widths, so the shader crosses the
		// view horizontally while Y goes from 0 to viewHeight.
		lightningView.originX = 4 * lightningView.viewWidth * value - 2 * lightningView.viewWidth;
		lightningView.originY = lightningView.viewHeight * value;
		if (lightningView.matrix != null)
		{
			lightningView.matrix.setTranslate(lightningView.originX, lightningView.originY);
		}
		if (lightningView.shader != null)
		{
			lightningView.shader.setLocalMatrix(lightningView.matrix);
		}
		lightningView.invalidate();
	}
}
