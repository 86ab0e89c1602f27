/*
 * Click listener that finishes the new-words activity, whichever view it is attached to was
 * clicked.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks;

import android.view.View;

class PictureBookNewWordsClickListener implements View.OnClickListener {
	final PictureBookNewWordsActivity activity;

	PictureBookNewWordsClickListener(PictureBookNewWordsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
