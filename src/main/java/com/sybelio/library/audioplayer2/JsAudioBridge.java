/*
 * Connects a web page to AudioPlayManager: each TextEventListener command arrives as a JSON
 * string, is parsed with org.json and becomes one manager call. Events flow back because the
 * constructor registers this bridge as a manager listener, and it also listens to downloads it
 * starts itself. Each event becomes a JSON object handed to JsonEventListener on the load, play or
 * buffer channel. A page calls loadAudio before playAudio for an id, since only load adds players
 * that prepare can find. Parse errors are printed and the command is dropped.
 */
package com.sybelio.library.audioplayer2;

import com.sybelio.download.DownloadListener2;
import com.sybelio.download.DownloadManager2;
import com.sybelio.download.DownloadResult;
import com.sybelio.error.ErrorInfo;
import com.sybelio.library.audioplayer1.config.PlayerErrors;

import org.json.JSONObject;

public class JsAudioBridge implements DownloadListener2, TextEventListener, PlaybackListener {

    private JsonEventListener jsCallback;

    protected static final String keyUrl = "url";

    protected static final String keyId = "id";

    protected static final String keyState = "state";

    protected static final String keyErrorCode = "errorCode";
    protected static final String keyCurrentTime = "currentTime";
    protected static final String keyDuration = "duration";
    protected static final String keyProgress = "progress";
    protected static final String keyVolume = "volume";
    protected static final String keyOnline = "online";
    protected static final String keyTime = "time";

    protected static final String keyError = "error";

    protected static final String stateLoaded = "loaded";

    protected static final String stateLoading = "loading";

    protected static final String stateInit = "init";

    protected static final String statePlaying = "playing";
    protected static final String statePaused = "paused";

    protected static final String stateStopped = "stopped";

    protected static final String stateEnded = "ended";

    private DownloadCallback cacheChecker;

    public JsAudioBridge(JsonEventListener jsCallback) {
        this.jsCallback = jsCallback;
        // Registering on the shared singleton delivers events for every player, not only ones this
        // bridge started, and addListener at once replays existing players' status here.
        AudioPlayManager.getInstance().addListener(this);
    }

    public void setCacheChecker(DownloadCallback cacheChecker) {
        this.cacheChecker = cacheChecker;
        // The same checker goes to the manager, so downloads started here and by prepare both try
        // the cache first.
        AudioPlayManager.getInstance().setCacheChecker(cacheChecker);
    }

    // 下载
    @Override
    public void downloadAudio(String json) {
        try {
            JSONObject object = new JSONObject(json);
            String url = object.optString(keyUrl);
            // Only fetches the file without creating a player, so results return to this bridge's
            // own download callbacks keyed by url; optString gives an empty string when url is
            // absent.
            if (cacheChecker != null && cacheChecker.isCached(url)) {
                cacheChecker.onDownload(this, url);
            } else {
                DownloadManager2.getInstance().download(this, url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //初始化
    @Override
    public void loadAudio(String json) {
        try {
            JSONObject object = new JSONObject(json);
            String id = object.optString(keyId);
            String url = object.optString(keyUrl);
            // Creates or reuses the player without starting it, not looping, at volume 1.0; an
            // empty id makes load key it by url, while the later prepare looks up by id only.
            AudioPlayManager.getInstance().load(id, url, false, 1.0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 设置音量
    @Override
    public void setAudioVolume(String json) {
        try {
            JSONObject object = new JSONObject(json);
            String id = object.optString(keyId);
            // A missing volume falls back to 1.
            float volume = (float) object.optDouble(keyVolume, 1);
            AudioPlayManager.getInstance().setVolume2(id, volume);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 播放
    @Override
    public void playAudio(String json) {
        try {
            JSONObject object = new JSONObject(json);
            String id = object.optString(keyId);
            boolean isOnline = object.optBoolean(keyOnline);
            // isOnline false makes a remote url download first; true plays it directly.
            AudioPlayManager.getInstance().prepare(id, isOnline);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 暂停
    @Override
    public void pauseAudio(String json) {
        try {
            JSONObject object = new JSONObject(json);
            String id = object.optString(keyId);
            AudioPlayManager.getInstance().pausePlayer(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 恢复
    @Override
    public void resumeAudio(String json) {
        try {
            JSONObject object = new JSONObject(json);
            String id = object.optString(keyId);
            AudioPlayManager.getInstance().resume(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 播放定位
    @Override
    public void seekAudio(String json) {
        try {
            JSONObject object = new JSONObject(json);
            String id = object.optString(keyId);
            // Time arrives in seconds and goes out in milliseconds, so 2.5 becomes 2500; a missing
            // time is NaN, which casts to int 0.
            float time = (float) object.optDouble(keyTime);
            AudioPlayManager.getInstance().seekTo(id, (int) (time * 1000));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 停止
    @Override
    public void stopAudio(String json) {
        try {
            JSONObject object = new JSONObject(json);
            String id = object.optString(keyId);
            AudioPlayManager.getInstance().stopPlayer(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 下载监听
    @Override
    public void onSuccess(String url, DownloadResult result) {
        // A direct download finished; progress is reported as 100.
        notifyState(url, stateLoaded, 0, 100);
    }

    @Override
    public void onError(String url, ErrorInfo errorInfo) {
        // The state is the literal "error", with the download code mapped to a 301xx code.
        notifyState(url, keyError, toErrorCode(errorInfo), 0);
    }

    @Override
    public void onProgress(int progress, String url) {
        notifyState(url, stateLoading, 0, progress);
    }

    @Override
    public void onStatusChanged(String id, String url, PlayState currentState, int duration) {
        // Download states go to the load channel keyed by url, playback states to the play channel
        // with the id; states without a case, such as Buffer, Download or Null, send nothing.
        switch (currentState) {
            case Play:
                // Play is sent as init with zero times, because playing positions arrive
                // separately through onProgress.
                sendPlayEvent(id, url, stateInit, 0, 0, 0);
                break;
            case Pause:
                sendPlayEvent(id, url, statePaused, 0, 0, 0);
                break;
            case Stop:
                sendPlayEvent(id, url, stateStopped, 0, 0, 0);
                break;
            case Complete:
                // Duration fills both current time and length, so a 30000 ms clip ends at 30.0 of
                // 30.0 seconds.
                sendPlayEvent(id, url, stateEnded, 0, duration, duration);
                break;
            case DownloadComplete:
                // Unlike the direct download path, progress here is 0.
                notifyState(url, stateLoaded, 0, 0);
                break;
            case DownloadError:
                notifyState(url, keyError, PlayerErrors.errDownload, 0);
                break;
            case DownloadErrorFileNoFind:
                notifyState(url, keyError, PlayerErrors.errFileNotFound, 0);
                break;
            case DownloadErrorInStream:
                notifyState(url, keyError, PlayerErrors.errInStream, 0);
                break;
            case DownloadErrorLockFile:
                notifyState(url, keyError, PlayerErrors.errLockFile, 0);
                break;
            case DownloadErrorSpaceNoEnough:
                notifyState(url, keyError, PlayerErrors.errSpaceNoEnough, 0);
                break;
            case DownloadErrorSaveError:
                notifyState(url, keyError, PlayerErrors.errSave, 0);
                break;
            case PlayError:
                sendPlayEvent(id, url, keyError, PlayerErrors.errPlay, 0, 0);
                break;
            case PlayErrorNoFile:
                sendPlayEvent(id, url, keyError, PlayerErrors.errPlayNoFile, 0, 0);
                break;
            case PlayErrorNoInit:
                sendPlayEvent(id, url, keyError, PlayerErrors.errPlayNoInit, 0, 0);
                break;
            default:

                break;
        }
    }

    // 播放监听
    @Override
    public void onProgress(String id, String url, int currentPosition, int duration) {
        // Each playback tick is sent as playing, with positions converted to seconds.
        sendPlayEvent(id, url, statePlaying, 0, currentPosition, duration);
    }

    // 缓冲监听
    @Override
    public void onBuffering(String id, String url, PlayState state, int percent) {
        // Buffer goes to the onBufferState channel. Download progress relayed by the manager goes to
        // onLoadState, like direct download events.
        if (state == PlayState.Buffer) {
            notifyBuffering(url, stateLoading, 0, percent);
        } else {
            notifyState(url, stateLoading, 0, percent);
        }
    }

    public void release() {
        // The manager stops calling this bridge; jsCallback is kept.
        AudioPlayManager.getInstance().removeListener(this);
    }

    /**
     * Download and loading states always go to onLoadState, playback events to onPlayState and buffering to
     * onBufferState; the page tells them apart by channel.
     */
    private void notifyState(String url, String state, int errorCode, int progress) {
        JSONObject object = buildStateJson(url, state, errorCode, progress);
        if (jsCallback != null) {
            jsCallback.onLoadState(object);
        }
    }

    private void sendPlayEvent(String id, String url, String state, int errorCode, int currentPosition,
            int duration) {
        // Milliseconds become seconds by float division, so 1500 becomes 1.5.
        JSONObject object = buildPlayJson(id, url, state, errorCode, currentPosition / 1000f, duration / 1000f);
        if (jsCallback != null) {
            jsCallback.onPlayState(object);
        }
    }

    private void notifyBuffering(String url, String state, int errorCode, int progress) {
        JSONObject object = buildStateJson(url, state, errorCode, progress);
        if (jsCallback != null) {
            jsCallback.onBufferState(object);
        }
    }

    /**
     * Shared by the load and buffer channels; each call builds a new object.
     */
    private JSONObject buildStateJson(String url, String state, int errorCode, int progress) {
        JSONObject object = new JSONObject();
        try {
            object.put(keyUrl, url);
            object.put(keyState, state);
            object.put(keyErrorCode, errorCode);
            object.put(keyProgress, progress);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    private JSONObject buildPlayJson(String id, String url, String state, int errorCode, double currentPosition,
            double duration) {
        JSONObject object = new JSONObject();
        try {
            object.put(keyId, id);
            object.put(keyUrl, url);
            object.put(keyState, state);
            object.put(keyErrorCode, errorCode);
            object.put(keyCurrentTime, currentPosition);
            object.put(keyDuration, duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    private int toErrorCode(ErrorInfo errorInfo) {
        // Maps the download module's codes onto PlayerErrors' 301xx codes; any other code, for
        // example 2019, becomes errDownload (30103).
        switch (errorInfo.getCode()) {
            case 2002:
                return PlayerErrors.errSpaceNoEnough;
            case 2004:
                return PlayerErrors.errFileNotFound;
            case 2005:
                return PlayerErrors.errInStream;
            case 2008:
                return PlayerErrors.errSave;
            case 2011:
                return PlayerErrors.errLockFile;
        }
        return PlayerErrors.errDownload;
    }
}
