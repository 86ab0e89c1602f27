/*
 * Parses a JSON range config and hands it to applyRange, with startTime and endTime in seconds. A
 * missing endTime becomes 0, which means no stop. The volume flag is on unless volume is exactly
 * 0.
 */
package com.sybelio.teacher.view.video;

import com.sybelio.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SeekRunnable implements Runnable {

	final PlayerController controller;
	final String config;

	SeekRunnable(PlayerController controller, String config) {
		this.controller = controller;
		this.config = config;
	}

	@Override
	public void run() {
		if (!StringUtils.isEmpty(config)) {
			try {
				JSONObject rangeObject = new JSONObject(config);
				// Without a default, a missing startTime gives NaN, which the int cast in
				// applyRange turns into 0.
				double startPosition = rangeObject.optDouble("startTime");
				double endPosition = rangeObject.optDouble("endTime", 0);
				// A missing volume defaults to -1, so sound stays on.
				double volume = rangeObject.optDouble("volume", -1);
				controller.applyRange(startPosition, endPosition, volume != 0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
