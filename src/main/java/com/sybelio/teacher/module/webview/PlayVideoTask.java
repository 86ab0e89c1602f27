/*
 * Runnable that parses a JSON video request and plays only the first entry of its urlList. It
 * either opens TeacherMediaPlayerActivity full screen or plays inline through the fragment's
 * videoController. The chosen mode is stored in the fragment's isFullScreenVideo before branching.
 * An empty request returns at once, and a JSONException is printed, leaving playback unstarted.
 */
package com.sybelio.teacher.module.webview;

import android.content.Intent;

import com.sybelio.teacher.module.audio.TeacherMediaPlayerActivity;
import com.sybelio.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PlayVideoTask implements Runnable {
	final TeacherCommonWebViewFragment context;
	final String json;

	PlayVideoTask(TeacherCommonWebViewFragment context, String json) {
		this.context = context;
		this.json = json;
	}

	@Override
	public void run() {
		if (StringUtils.isEmpty(json)) {
			return;
		}

		try {
			JSONObject data = new JSONObject(json);
			// urlList is read as text and parsed again, so both a JSON array and a string holding
			// one work. A missing key gives "", which throws JSONException and ends the run.
			JSONArray urlList = new JSONArray(data.optString("urlList"));
			String url = "";
			if (urlList != null && urlList.length() != 0) {
				url = urlList.get(0).toString();
			}
			// Both flags default to true, so a request with neither key plays full screen. For
			// example, fullScreen true with isFullScreen false plays inline.
			boolean isCanOnline = data.optBoolean("fullScreen", true);
			boolean isFullScreen = data.optBoolean("isFullScreen", true);
			context.isFullScreenVideo = isCanOnline && isFullScreen;
			String title = data.optString("title");

			if (context.isFullScreenVideo) {
				Intent intent = new Intent(context.getActivity(), TeacherMediaPlayerActivity.class);
				intent.putExtra(TeacherMediaPlayerActivity.EXTRA_PLAY_NAME, title);
				intent.putExtra(TeacherMediaPlayerActivity.EXTRA_PLAY_URL, url);
				// The track id is always sent empty.
				intent.putExtra(TeacherMediaPlayerActivity.EXTRA_PLAY_TRACK_ID, "");
				context.startActivity(intent);
			} else if (context.videoPlayerView != null) {
				context.videoController.setPlayMode(0);
				context.videoController.setVideoUrl(url);
				context.videoController.setScreenChangeMode(4);
				context.videoController.setFullscreenState(1);
				// Play mode, URL, screen-change mode and fullscreen state are all set before
				// playback starts.
				context.videoController.startPlayback();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
