/*
 * Holds a video's playback state (its URL, a state string, the current time and the duration) and
 * turns it into an org.json JSONObject that uses the same four keys as the Gson names.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class VedioPlayState {

	@SerializedName("url")
	public String url = "";
	@SerializedName("state")
	public String state = "";
	@SerializedName("currentTime")
	public long currentTime = 0;
	@SerializedName("duration")
	public long duration = 0;

	/**
	 * Leaves url at its empty default, so callers set the public field afterwards if they need it.
	 */
	public VedioPlayState(String state, long currentTime, long duration) {
		this.state = state;
		this.currentTime = currentTime;
		this.duration = duration;
	}

	public JSONObject toJSONObject() {
		JSONObject object = new JSONObject();
		// JSONObject.put declares JSONException, so on failure the stack trace is printed and the
		// partly filled object is still returned.
		try {
			object.put("url", url);
			object.put("state", state);
			object.put("currentTime", currentTime);
			object.put("duration", duration);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}
}
