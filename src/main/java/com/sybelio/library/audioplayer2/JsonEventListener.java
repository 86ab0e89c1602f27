package com.sybelio.library.audioplayer2;

import org.json.JSONObject;

/**
 * Play, buffer and load state callbacks, each carrying its details as a JSONObject.
 */
public interface JsonEventListener {
	public void onPlayState(JSONObject eventInfo);

	public void onBufferState(JSONObject eventInfo);

	public void onLoadState(JSONObject eventInfo);
}
