/*
 * Glide drawable target for the page picture. It disables clicks on basePicture while loading and,
 * after the drawable is set, schedules the fragment's pendingRunnable on pictureLayer.
 */
package com.sybelio.library.oralcommunication.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

class PictureBookPageImageTarget extends GlideDrawableImageViewTarget {

	final PictureBookPageFragment fragment; 

  	PictureBookPageImageTarget(PictureBookPageFragment fragment, ImageView view) {
  		super(view);
		this.fragment = fragment;
	}

	@Override
	public void onLoadStarted(Drawable placeholder) {
		fragment.basePicture.setClickable(false);
		super.onLoadStarted(placeholder);
	}

	@Override
	public void onLoadFailed(Exception e, Drawable errorDrawable) {
		// Clicks come back only on failure here. onResourceReady does not re-enable them.
		fragment.basePicture.setClickable(true);
		super.onLoadFailed(e, errorDrawable);
	}

	@Override
	public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
		super.onResourceReady(resource, glideAnimation);
		// Removing before posting keeps at most one queued copy of pendingRunnable if a resource
		// is delivered more than once.
		fragment.pictureLayer.removeCallbacks(fragment.pendingRunnable);
        fragment.pictureLayer.post(fragment.pendingRunnable);
	}
}
