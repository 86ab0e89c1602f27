/*
 * Runs as an unbound service that turns start intents into playback commands for the
 * AudioPlayManager singleton. Each intent carries a path, a click type, a name and a click time. A
 * play click toggles that path between pausing and playing, based on the service's playState. A
 * stop click pauses the path and ends the service. After any other command the service adds itself
 * as a manager listener, and onDestroy removes it again and clears the notification.
 */
package com.sybelio.teacher.module.audio;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.sybelio.library.audioplayer1.PlayState;
import com.sybelio.log.Logger;

/**
 * 语音播放service
 * 
 */
public class AudioPlayService extends Service implements AudioPlayListener {

	private Logger logger = new Logger("AudioPlayService");
	public static final String EXTRA_PLAY_PATH = "intent_current_play_path";
	public static final String EXTRA_CLICK_TYPE = "play_click_type";
	public static final int ACTION_PLAY = 1;
	public static final int ACTION_PAUSE = 2;
	public static final int ACTION_STOP = 3;
	public static final String EXTRA_PLAY_NAME = "intent_current_play_name";
	public static final String EXTRA_CLICK_TIME = "intent_current_click_name_time";
	private PlayState playState = PlayState.Pause;
	private String currentPath;
	private int clickType;
	private String currentName;
	private String clickNameTime;
	private static final int NOTIFICATION_ID = 7896;
	private Notification notification;
	private NotificationManager notificationManager;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// With no intent there is no command to read, so the notification is cleared and the
		// service stops without asking to be restarted.
		if (intent == null) {
			notificationManager.cancel(NOTIFICATION_ID);
			stopSelf();
			return START_NOT_STICKY;
		}

		currentPath = intent.getStringExtra(EXTRA_PLAY_PATH);
		// A missing extra yields 0, which, like ACTION_PAUSE, matches no case and only leads to
		// listener registration.
		clickType = intent.getIntExtra(EXTRA_CLICK_TYPE, 0);
		currentName = intent.getStringExtra(EXTRA_PLAY_NAME);
		clickNameTime = intent.getStringExtra(EXTRA_CLICK_TIME);
		switch (clickType) {
		case ACTION_PLAY:
			updatePlayback();
			break;
		case ACTION_STOP:
			// Returns before addListener, so a stop command never registers the service as a
			// listener.
			AudioPlayManager.getInstance().pausePath(currentPath);
			stopSelf();
			return START_NOT_STICKY;
		default:
			break;
		}

		AudioPlayManager.getInstance().addListener(this);
		// If the process is killed, the system restarts the service and redelivers this intent,
		// which replays its command.
		return START_REDELIVER_INTENT;

	}

	/**
	 * 点击按钮，播放/暂停； 只针对播放的那段音乐来操作
	 */
	private void updatePlayback() {

		// Play maps to pausePath, while Complete, Pause and both error states map to playOrResume.
		// The choice depends entirely on playState.
		switch (playState) {
		// 播放
		case Play:
			AudioPlayManager.getInstance().pausePath(currentPath);
			break;
		// 暂停
		case Complete:
		case Pause:
		case PlayError:
		case BufferError:
			AudioPlayManager.getInstance().playOrResume(currentPath);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		// notificationManager is only assigned in onStartCommand, so this assumes at least one
		// start command has run.
		notificationManager.cancel(NOTIFICATION_ID);
		AudioPlayManager.getInstance().removeListener(this);
		super.onDestroy();
	}

	@Override
	public void onPlayProgress(String filename, int progress, int duration) {

	}

	@Override
	public void onError(String filename, PlayState error) {

	}

	@Override
	public void onBufferProgress(String filename, int progress) {

	}

}
