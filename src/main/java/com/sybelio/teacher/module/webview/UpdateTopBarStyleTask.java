package com.sybelio.teacher.module.webview;

import android.view.View;

import com.sybelio.utils.StringUtils;

class UpdateTopBarStyleTask implements Runnable {
	final TeacherCommonWebViewFragment context;
	final boolean visible;
	final String rightImage;
	final String rightText;
	final String rightTextColor;
	final String nextAction;

	UpdateTopBarStyleTask(TeacherCommonWebViewFragment context, boolean visible, String rightImage, String rightText,
			String rightTextColor, String nextAction) {
		this.context = context;
		this.visible = visible;
		this.rightImage = rightImage;
		this.rightText = rightText;
		this.rightTextColor = rightTextColor;
		this.nextAction = nextAction;
	}

	@Override
	public void run() {
		if (context.headerView != null) {
			context.headerView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}

		// A non-empty rightImage is used as the right button's image and clears its icon and text.
		// Otherwise rightText is shown as text.
		if (visible && context.headerView != null) {
			if (!StringUtils.isEmpty(rightImage)) {// 图片
				context.headerView.setRightImage(rightImage);
				context.headerView.setRightIcon(0);
				context.headerView.setRightText("");
				context.canBackToNative = true;
			} else {// 文字
				context.headerView.setRightText(rightText);
				context.headerView.setButtonsVisibility(View.VISIBLE, View.VISIBLE);
				if (!StringUtils.isEmpty(rightTextColor)) {
					// The page may send "undefine" when there is no colour. Otherwise rightTextColor must
					// be hex without '#': "ff0000" gives 0xffff0000, and other text throws
					// NumberFormatException.
					if (!StringUtils.isEqual(rightTextColor, "undefine")) {
						// 16进制RGB转为不透明的颜色值
						int intColor = Integer.valueOf(rightTextColor, 16) | 0xff000000;
						context.headerView.setRightTextColor(intColor);
					}
				}
				context.canBackToNative = true;
			}
			// currentUrl is replaced only while the bar is visible.
			context.currentUrl = nextAction;
		}
	}

}
