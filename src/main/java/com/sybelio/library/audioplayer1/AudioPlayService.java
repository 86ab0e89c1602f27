/*
 * Background service driven by start intents. Each start command reads the target URL and a click
 * type, acts on it through AudioPlayManager, and registers the service as a listener to track that
 * URL's state. A play click chooses its action from the last status seen for the path, and a stop
 * click calls the manager and ends the service. A null intent cancels the notification and stops
 * the service.
 */
package com.sybelio.library.audioplayer1;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.sybelio.log.Logger;

/**
 * 音频播放状态控制
 */
public class AudioPlayService extends Service implements PlayerCallback {
    /** 当前音频播放地址 */
    public static final String EXTRA_PLAY_PATH = "intent_current_play_path";

    /** 点击类型 */
    public static final String EXTRA_CLICK_TYPE = "play_click_type";

    /** play */
    public static final int CLICK_TYPE_PLAY = 0X01;

    /** paused */
    public static final int CLICK_TYPE_PAUSE = CLICK_TYPE_PLAY + 1;

    /** stop */
    public static final int CLICK_TYPE_STOP = CLICK_TYPE_PAUSE + 1;

    /** 当前语音播放内容 */
    public static final String EXTRA_PLAY_NAME = "intent_current_play_name";

    public static final String EXTRA_CLICK_TIME = "intent_current_click_name_time";

    private Logger logger = new Logger("AudioPlayService");

    private String playPath;

    private int clickType;

    private String playName;

    private String clickTime;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onBufferUpdate(String url, int percent) {
    }

    @Override
    public void onStatusChanged(String url, PlayState playEvent) {
        // 记录当前音频的状态，点击播放时据此切换播放/暂停
        if (url != null && url.equals(playPath)) {
            playState = playEvent;
        }
    }

    @Override
    public void onProgress(String url, int position, int duration) {
    }

    private void updatePlayback() {
        // Acts on the last recorded status. Play leads to the manager's resume, which calls the
        // item's pause(). PlayError, Pause, BufferError and Complete lead to the manager's pause,
        // which starts the path with playAudio. Other states do nothing.
        switch (playState) {
            case Play:
                AudioPlayManager.getInstance().resume(playPath);
                break;
            case PlayError:
            case Pause:
            case BufferError:
            case Complete:
                AudioPlayManager.getInstance().pause(playPath);
                break;
            default:
                break;
        }
    }

    /**
     * Starts as Pause, so a play click that arrives before any status goes to the manager's pause
     * and starts the path.
     */
    private PlayState playState = PlayState.Pause;

    @Override
    public void onDestroy() {
        super.onDestroy();
        notificationManager.cancel(NOTIFICATION_ID);
        AudioPlayManager.getInstance().removeListener(this);

    }

    private Notification notification;
    private static final int NOTIFICATION_ID = 7896;
    private NotificationManager notificationManager;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (intent == null) {
            notificationManager.cancel(NOTIFICATION_ID);
            stopSelf();
            return START_NOT_STICKY;
        }

        playPath = intent.getStringExtra(EXTRA_PLAY_PATH);
        clickType = intent.getIntExtra(EXTRA_CLICK_TYPE, 0);
        playName = intent.getStringExtra(EXTRA_PLAY_NAME);
        clickTime = intent.getStringExtra(EXTRA_CLICK_TIME);
        // CLICK_TYPE_PAUSE and unknown types match no case, so those starts only register the
        // listener.
        switch (clickType) {
            case CLICK_TYPE_PLAY:
                updatePlayback();
                break;
            case CLICK_TYPE_STOP:
                AudioPlayManager.getInstance().resume(playPath);
                stopSelf();
                return START_NOT_STICKY;
        }
        // The service registers on every start, but the manager keeps listeners in a set, so
        // repeats collapse; its replay of current statuses updates playState at once.
        AudioPlayManager.getInstance().addListener(this);
        // START_REDELIVER_INTENT asks the system to restart the service with the same intent if it
        // is killed.
        return START_REDELIVER_INTENT;
    }

}
