/*
 * Runnable that applies a title and two colours to the fragment's headerView. An empty title keeps
 * the current text, while both colours are always applied. Without a header nothing changes,
 * including the fragment's stored title.
 */
package com.sybelio.teacher.module.webview;

import com.sybelio.utils.StringUtils;

class SetTopBarTask implements Runnable {
	final TeacherCommonWebViewFragment context;
	final String title;
	final int textColor;
	final int color;

	SetTopBarTask(TeacherCommonWebViewFragment context, String title, int textColor, int color) {
		this.context = context;
		this.title = title;
		this.textColor = textColor;
		this.color = color;
	}

	@Override
	public void run() {
		if (context.headerView != null) {
			if (!StringUtils.isEmpty(title)) {
				context.title = title;
				context.headerView.setCenterText(title);
			}
			context.headerView.setCenterTextColor(textColor);
			context.headerView.setBackgroundColor(color);
		}
	}
}
