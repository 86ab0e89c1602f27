package com.sybelio.library.audioplayer2;

import org.json.JSONObject;

/**
 * Start, pause and stop callbacks, each carrying its details as a JSONObject.
 */
public interface JsonEventListener {
	public void onStart(JSONObject eventInfo);

	public void onPause(JSONObject eventInfo);

	public void onStop(JSONObject eventInfo);
}
