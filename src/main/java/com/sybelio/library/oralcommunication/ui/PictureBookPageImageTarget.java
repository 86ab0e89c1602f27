package com.sybelio.library.oralcommunication.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.d.d.c.b_2;
import com.bumptech.glide.g.a.c_2;
import com.bumptech.glide.g.b.e_2;

class PictureBookPageImageTarget extends e_2 {

	final PictureBookPageFragment fragment; 

  	PictureBookPageImageTarget(PictureBookPageFragment fragment, ImageView view) {
  		super(view);
		this.fragment = fragment;
	}

	@Override
	public void onResourceReady(Object resource, c_2 glideAnimation) {
		a((b_2) resource, glideAnimation);
	}

	@Override
	public void onLoadStarted(Drawable placeholder) {
		// Taps on the picture are blocked while loading, and a failed load makes it clickable
		// again.
		fragment.basePicture.setClickable(false);
		super.onLoadStarted(placeholder);
	}

	@Override
	public void onLoadFailed(Exception e, Drawable errorDrawable) {
		fragment.basePicture.setClickable(true);
		super.onLoadFailed(e, errorDrawable);
	}

	@Override
	public void a(b_2 resource, c_2<? super b_2> glideAnimation) {
		super.a(resource, glideAnimation);
		// Removing before posting keeps at most one copy of the pending runnable queued, even if a
		// resource arrives more than once.
		fragment.pictureLayer.removeCallbacks(fragment.pendingRunnable);
        fragment.pictureLayer.post(fragment.pendingRunnable);
	}
}
