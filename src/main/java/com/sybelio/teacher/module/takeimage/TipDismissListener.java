/*
 * Hides the photo tip view on tap and stores true under the photo-tip key in shared preferences,
 * where other code can read it.
 */
package com.sybelio.teacher.module.takeimage;

import android.view.View;

import com.sybelio.utils.PreferenceUtil;

class TipDismissListener implements View.OnClickListener {
    final TakePhotosActivity activity;

	TipDismissListener(TakePhotosActivity paramTakePhotosActivity) {
	    this.activity = paramTakePhotosActivity;
    }

	@Override
    public void onClick(View paramView) {
		
	    this.activity.tipView.setVisibility(View.GONE);
	    PreferenceUtil.putBoolean("shared_preferences_set",
				"shared_preferences_show_homework_photo_tip", true);
    }

}
