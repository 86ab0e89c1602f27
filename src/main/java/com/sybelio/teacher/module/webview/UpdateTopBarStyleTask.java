package com.sybelio.teacher.module.webview;

import android.view.View;

import com.sybelio.utils.StringUtils;

class UpdateTopBarStyleTask implements Runnable {
	final TeacherCommonWebViewFragment context;
	final boolean visible;
	final String title;
	final String subtitle;
	final String color;
	final String extraInfo;

	UpdateTopBarStyleTask(TeacherCommonWebViewFragment context, boolean visible, String title, String subtitle,
			String color, String extraInfo) {
		this.context = context;
		this.visible = visible;
		this.title = title;
		this.subtitle = subtitle;
		this.color = color;
		this.extraInfo = extraInfo;
	}

	@Override
	public void run() {
		if (context.headerView != null) {
			context.headerView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}

		// A non-empty title is used as the right button's image and clears its icon and text.
		// Otherwise subtitle is shown as text.
		if (visible && context.headerView != null) {
			if (!StringUtils.isEmpty(title)) {// 图片
				context.headerView.setRightImage(title);
				context.headerView.setRightIcon(0);
				context.headerView.setRightText("");
				context.canBackToNative = true;
			} else {// 文字
				context.headerView.setRightText(subtitle);
				context.headerView.setButtonsVisibility(0, 0);
				if (!StringUtils.isEmpty(color)) {
					// The page may send "undefine" when there is no colour. Otherwise color must
					// be hex without '#': "ff0000" gives 0xffff0000, and other text throws
					// NumberFormatException.
					if (!StringUtils.isEqual(color, "undefine")) {
						// 16进制RGB转为不透明的颜色值
						int intColor = Integer.valueOf(color, 16) | 0xff000000;
						context.headerView.setRightTextColor(intColor);
					}
				}
				context.canBackToNative = true;
			}
			// currentUrl is replaced only while the bar is visible.
			context.currentUrl = extraInfo;
		}
	}

}
