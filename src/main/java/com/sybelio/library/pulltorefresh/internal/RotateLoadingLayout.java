/*
 * A header layout whose icon turns with the pull and spins while refreshing, built on the
 * inherited headerImage and animationInterpolator. While the user pulls, onPull rotates the image
 * through its matrix about the drawable's center, which onLoadDrawable computes. onRefresh then
 * runs an endless rotate animation about the view's center, and onReset clears that animation and
 * restores the identity matrix. The pull-to-refresh and release-to-refresh steps make no visual
 * change.
 */
package com.sybelio.library.pulltorefresh.internal;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.sybelio.library.pulltorefresh.PullToRefreshBase;

/**
 * 旋转图标的下拉刷新布局
 */
public class RotateLoadingLayout extends LoadingLayout {

	/**
	 * 图标的变换矩阵
	 */
	private final Matrix matrix;

	/**
	 * 刷新动画
	 */
	private final Animation rotateAnimation;

	/**
	 * 旋转时的图标的中心
	 */
	private float pivotX, pivotY;

	/**
	 * 刷新动画时间
	 */
	static final int ROTATION_DURATION = 1200;

	public RotateLoadingLayout(Context context, LoadingLayoutConfig attrs, PullToRefreshBase.Mode mode, ResourceAttributeResolver resourceResolver) {
		super(context, attrs, mode, resourceResolver);

		// The MATRIX scale type is needed for setImageMatrix to move the drawable, so the rotation
		// in onPull only works with it.
		headerImage.setScaleType(ImageView.ScaleType.MATRIX);
		matrix = new Matrix();
		headerImage.setImageMatrix(matrix);

		// Each cycle turns from 0 to 720 degrees, two full turns, in ROTATION_DURATION (1200 ms),
		// and restarts until onReset clears it.
		rotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setInterpolator(animationInterpolator);
		rotateAnimation.setDuration(ROTATION_DURATION);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setRepeatMode(Animation.RESTART);
	}

	@Override
	public void onLoadDrawable(Drawable imageDrawable) {
		if (null != imageDrawable) {
			// A null drawable keeps the previous pivot, which is 0 at first. A 48 by 36 drawable
			// gives a pivot of (24, 18).
			pivotX = imageDrawable.getIntrinsicWidth() / 2f;
			pivotY = imageDrawable.getIntrinsicHeight() / 2f;
		}
	}

	@Override
	protected void onPull(float scale) {
		// scale是0到1的值，此处图标旋转90度
		matrix.setRotate(90 * scale, pivotX, pivotY);
		// For example, a scale of 0.5 turns the icon 45 degrees about the pivot set in
		// onLoadDrawable.
		headerImage.setImageMatrix(matrix);
	}

	@Override
	protected void onRefresh() {
		headerImage.startAnimation(rotateAnimation);
	}

	@Override
	protected void onReset() {
		headerImage.clearAnimation();
		resetMatrix();
	}

	private void resetMatrix() {
		if (null != matrix) {
			matrix.reset();
			headerImage.setImageMatrix(matrix);
		}
	}

	@Override
	protected void onPullToRefresh() {
		// 没有动画
	}

	@Override
	protected void onReleaseToRefresh() {
		// 没有动画
	}
}
