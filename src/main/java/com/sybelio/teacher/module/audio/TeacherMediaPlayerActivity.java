/*
 * Shows a single media player screen. onCreate reads the URL, name and track id from the launch
 * intent and sets up a PlayerController on the layout's player view, with the close button hidden
 * and the fullscreen button shown. It then starts playback at once and keeps the screen on.
 * Playback is halted on pause, and the screen closes on back press or when EventCenter event 1067
 * arrives; that registration is undone in onDestroy.
 */
package com.sybelio.teacher.module.audio;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.sybelio.activity.BaseActivity;
import com.sybelio.app.EventCenter;
import com.sybelio.exoplayer.JCVideoPlayer;
import com.sybelio.exoplayer.PlayerManager;
import com.sybelio.teacher.R;
import com.sybelio.teacher.module.util.CommonUtils;
import com.sybelio.teacher.view.TeacherVideoPlayerView;
import com.sybelio.teacher.view.video.PlayerController;

public class TeacherMediaPlayerActivity extends BaseActivity implements EventCenter.EventListener {
	public static String EXTRA_PLAY_URL = "key_play_url";
	public static String EXTRA_PLAY_NAME = "key_play_name";
	public static String EXTRA_PLAY_TRACK_ID = "key_play_track_id";
	private TeacherVideoPlayerView playerView;
	public String trackId = "";
	private String playName = "";
	private String playUrl = "";
	private PlayerController playerController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_media_player_layout);
		playerView = (TeacherVideoPlayerView) findViewById(R.id.teacher_player_view);
		if (getIntent() != null) {
			// A missing extra makes getStringExtra return null, which replaces the empty-string
			// defaults of these fields.
			playUrl = getIntent().getStringExtra(EXTRA_PLAY_URL);
			playName = getIntent().getStringExtra(EXTRA_PLAY_NAME);
			trackId = getIntent().getStringExtra(EXTRA_PLAY_TRACK_ID);
		}
		playerController = new PlayerController(this, playerView);
		playerController.setPlayMode(0);
		playerController.setVideoUrl(playUrl);
		playerController.setCloseVisibility(View.GONE);
		playerController.setFullscreenVisibility(View.VISIBLE);
		playerController.startPlayback();
		// 1067: 停止播放事件
		EventCenter.register(1067, this);
		CommonUtils.setKeepScreenOn(this, true);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Skipped while finishing, since the screen is going away; the shared player is paused
		// only if PlayerManager currently holds one.
		if(!isFinishing()&&playerView!=null){
			if (PlayerManager.getInstance().player != null) {
				PlayerManager.getInstance().player.setPlayWhenReady(false);
			}
			playerView.setUiWithState(5);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventCenter.unregister(1067, this);
	}

	@Override
	public void onEvent(EventCenter.Event event) {
		if (event == null) {
			return;
		}
		if (event.code == 1067) {

			// Releases every JCVideoPlayer before closing, not just the one on this screen.
			JCVideoPlayer.releaseAll();
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Lets the player view run its exit with code 103 before the activity finishes.
		playerView.exitWithEvent(103);
		finish();
	}
}
