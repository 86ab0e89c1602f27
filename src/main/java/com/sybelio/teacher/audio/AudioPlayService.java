/*
 * Started service that turns toggle and stop intents into AudioManager play or stop calls for one
 * path. Each start reads the path, click type, name and time from the intent. A toggle plays or
 * stops based on the last state reported through onPlayStateChanged, a stop request stops the path
 * and ends the service, and a null intent cancels the notification and ends it. The service
 * registers as a listener on AudioManager, and onDestroy removes it and cancels the notification.
 */
package com.sybelio.teacher.audio;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.sybelio.log.Logger;

public class AudioPlayService extends Service implements AudioPlayListener {
    public final static String EXTRA_PLAY_PATH = "intent_current_play_path";
    public final static String EXTRA_CLICK_TYPE = "play_click_type";
    // 点击toggle按钮
    public final static int CLICK_TOGGLE = 1;
    public final static int CLICK_OTHER = 2;
    // 点击停止播放按钮
    public final static int CLICK_STOP = 3;
    public final static String EXTRA_PLAY_NAME = "intent_current_play_name";
    public final static String EXTRA_CLICK_TIME = "intent_current_click_name_time";
    private final static int NOTIFICATION_ID = 7896;
    private Logger logger = new Logger("AudioPlayService");
    private String playPath;
    private int clickType;
    /**
     * Starts as Pause, so the first toggle plays.
     */
    private PlayState playState = PlayState.Pause;
    private Notification notification;
    private NotificationManager notificationManager;
    private String playName;
    private String clickTime;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // A null intent ends the service without touching playback.
        if (null == intent) {
            notificationManager.cancel(NOTIFICATION_ID);
            stopSelf();
            return START_NOT_STICKY;
        }

        playPath = intent.getStringExtra(EXTRA_PLAY_PATH);
        // A missing click type gives 0, which matches no case; like CLICK_OTHER, it only updates
        // the stored extras and registers the listener.
        clickType = intent.getIntExtra(EXTRA_CLICK_TYPE, 0);
        playName = intent.getStringExtra(EXTRA_PLAY_NAME);
        clickTime = intent.getStringExtra(EXTRA_CLICK_TIME);

        switch (clickType) {
        case CLICK_TOGGLE:
            handlePlayState();
            break;
        case CLICK_STOP:
            AudioManager.getInstance().stop(playPath);
            stopSelf();
            // Returns before addListener, so a stop request never registers the service.
            return START_NOT_STICKY;
        default:
            break;
        }

        AudioManager.getInstance().addListener(this);

        // If the process is killed, the system restarts the service and delivers the last intent
        // again.
        return START_REDELIVER_INTENT;
    }

    private void handlePlayState() {
        // Stops when playing; otherwise, whether paused, complete or failed, it plays the path
        // again.
        switch (playState) {
        case Play:
            AudioManager.getInstance().stop(playPath);
            break;
        case Pause:
        case Complete:
        case BufferError:
        case PlayError:
            AudioManager.getInstance().play(playPath);
            break;
        }
    }

    @Override
    public void onDestroy() {
        // notificationManager is assigned in onStartCommand, which must have run before onDestroy.
        notificationManager.cancel(NOTIFICATION_ID);
        AudioManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onPlayStateChanged(String audioPath, PlayState state) {
        // Stores the state for whatever path is reported, not only playPath.
        playState = state;
    }

    @Override
    public void onPlayProgress(String audioPath, int playProgress, int totleLen) {
    }

    @Override
    public void onBufferUpdate(String audioPath, int percent) {

    }
}
