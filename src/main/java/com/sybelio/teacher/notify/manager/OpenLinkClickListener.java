/*
 * Bottom-button handler for the popup dialog: it always dismisses the dialog, and when a link URL
 * is present it also logs the click and opens that URL, without a title bar, in the in-app web
 * view activity.
 */
package com.sybelio.teacher.notify.manager;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.utils.StringUtils;

final class OpenLinkClickListener implements View.OnClickListener {

	final Dialog dialog;
	final String url;
	final Context context;

	OpenLinkClickListener(Dialog dialog, String url, Context context){
		this.dialog = dialog;
		this.url = url;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// Dismissal comes before the URL check, so an empty or null URL still closes the popup
		// without opening anything.
		dialog.dismiss();
		if (!StringUtils.isEmpty(this.url)) {
			/* 底部按钮点击 */
			StatisticsHelper.logWithArgs("pop_up", "click_on_the_button");
			Intent intent = new Intent(this.context, TeacherCommonWebViewActivity.class);
			intent.putExtra("key_show_title", 0);
			intent.putExtra("key_load_url", this.url);
			this.context.startActivity(intent);
		}
	}
}
