/*
 * Reads startTime, endTime and volume from a JSON string on run and passes them to
 * PlaybackController.seekTo, doing the same work as DelayedSeekJsonTask. A string that
 * StringUtils.isEmpty reports empty makes run do nothing.
 */
package com.sybelio.library.oralcommunication.customview.video;

import com.sybelio.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SeekJsonTask implements Runnable {

	private final PlaybackController playbackController;

	private final String paramsJson;

	/**
	 * Only stores the controller and the text; nothing is checked until run.
	 */
	SeekJsonTask(final PlaybackController playbackController,
			final String paramsJson) {
		super();
		this.playbackController = playbackController;
		this.paramsJson = paramsJson;
	}

	@Override
	public void run() {
		if (!StringUtils.isEmpty(paramsJson)) {

			try {

				final JSONObject object = new JSONObject(paramsJson);
				// A missing startTime gives NaN, which becomes 0 ms. A missing endTime means no
				// stop point. A volume of 0 mutes; any other or absent volume unmutes. Parse
				// errors are only logged.
				this.playbackController.seekTo(
						object.optDouble("startTime"),
						object.optDouble("endTime", 0),
						object.optDouble("volume", -1) != 0);

			} catch (final JSONException e) {
				e.printStackTrace();
			}
		}

	}
}
