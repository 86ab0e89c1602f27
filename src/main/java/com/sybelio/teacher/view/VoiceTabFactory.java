/*
 * When the sliding tab view is ready, computes a shared tab width on the audio show view and adds
 * one sub-voice tab item to the container for each audio.
 */
package com.sybelio.teacher.view;

import android.view.ViewGroup;

import com.sybelio.teacher.view.TeacherSlidingTabView;
import com.sybelio.utils.ScreenUtils;
import com.sybelio.utils.StringUtils;

class VoiceTabFactory implements TeacherSlidingTabView.TabsReadyListener {
	final PrimaryTeacherHomeworkAudioShowView audioShowView;

	VoiceTabFactory(PrimaryTeacherHomeworkAudioShowView view) {
		audioShowView = view;
	}

	@Override
	public void onTabsReady(ViewGroup container, int position) {
		// The width is one sixth of the screen width minus a margin that depends on the count: 70
		// dp for 2 tabs, 230 dp for 3, and 245 dp for any other count. For example, a 1080 px
		// screen where 70 dp is 210 px gives (1080 - 210) / 6 = 145.
		if (audioShowView.tabCount == 2) {
			audioShowView.tabWidth = (ScreenUtils.getScreenWidth() - StringUtils.dpToPx(70.0f)) / 6;
		} else if (audioShowView.tabCount == 3) {
			audioShowView.tabWidth = (ScreenUtils.getScreenWidth() - StringUtils.dpToPx(230.0f)) / 6;
		} else {
			audioShowView.tabWidth = (ScreenUtils.getScreenWidth() - StringUtils.dpToPx(245.0f)) / 6;
		}
		for (int i = 0; i < audioShowView.tabCount; i++) {
			PrimaryTeacherSubVoiceTabItem tabItem = new PrimaryTeacherSubVoiceTabItem(audioShowView.context);
			// Each label is a fixed prefix followed by the 1-based index, while the item tag holds
			// the 0-based index.
			tabItem.setName("\u97f3\u9891" + (i + 1));
			tabItem.setMargins(audioShowView.tabWidth, audioShowView.tabWidth);
			tabItem.setItemTag(i);
			container.addView(tabItem);
		}
	}
}
