/*
 * Click listener that finishes the given TeacherCommonWebViewActivity, used for that activity's
 * empty view.
 */
package com.sybelio.teacher.module.webview;

import android.view.View;

class BackClickListener implements View.OnClickListener {
final TeacherCommonWebViewActivity context;
	
	BackClickListener(TeacherCommonWebViewActivity context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		context.finish();
	}

}
