/*
 * Process-wide coordinator for audio and video playback, holding one AudioPlayerItem per URL in a
 * static map. A play call stops the previously current URL, then creates or reuses the item. It
 * either plays a local source directly or downloads the file through DownloadManager2, whose
 * callbacks here start playback or mark a buffer error. Items report their status back to this
 * manager, which forwards every event to registered PlayerCallbacks and drops items that complete,
 * stop or fail, then starts any pending URL. The players map also serves as the lock for
 * currentPath and for item lookups.
 */
package com.sybelio.library.audioplayer1;

import android.view.SurfaceHolder;

import com.sybelio.download.DownloadListener2;
import com.sybelio.download.DownloadManager2;
import com.sybelio.download.DownloadResult;
import com.sybelio.error.ErrorInfo;
import com.sybelio.library.audioplayer1.stats.StatsReporter;
import com.sybelio.log.Logger;
import com.sybelio.utils.StringUtils;
import com.sybelio.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 音频播放管理
 */
public class AudioPlayManager implements DownloadListener2, PlayerCallback {

    private static final String FILE_PREFIX = "file://";

    /**
     * Keyed by the URL passed to play. An entry lives from the first play until its item reports
     * Complete, Stop or a play error, or until stopAll clears the map.
     */
    private static Map<String, AudioPlayerItem> players = new ConcurrentHashMap<String, AudioPlayerItem>();

    private static AudioPlayManager instance = null;

    private Logger logger = new Logger("AudioPlayManager");

    private Set<PlayerCallback> listeners = new HashSet<PlayerCallback>();

    /**
     * The URL most recently started. Play calls compare against it to stop the previous item, and
     * it is reset to empty when any item finishes.
     */
    private String currentPath = "";

    /**
     * The URL to start once the current item finishes; playPending sets it, and switchPlay and
     * onStatusChanged consume it.
     */
    private String pendingPath;

    /**
     * Optional loader that is asked first whether a remote URL is already cached; when it is null,
     * every remote URL goes to DownloadManager2.
     */
    private AudioLoader downloadListener;

    private AudioPlayManager() {
    }

    public static synchronized AudioPlayManager getInstance() {
        if (instance == null) {
            instance = new AudioPlayManager();
        }
        return instance;
    }

    @Override
    public void onSuccess(String url, DownloadResult downloadResult) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        AudioPlayerItem item = players.get(url);
        if (item != null) {
            // A Pause resume status marks a request that was paused while buffering. The finished
            // download is then not played, and the flag is cleared so the next play call proceeds.
            if (item.getResumeStatus() != PlayState.Pause) {
                if (item.getPlayStatus() == PlayState.Buffer) {
                    item.updatePlayStatus(url, PlayState.BufferComplete);
                }
                String path = downloadResult.getFile().getAbsolutePath();
                // Plays the downloaded file's absolute path rather than the URL.
                item.playSource(path);
            } else {
                item.setResumeStatus(PlayState.Null);
            }
        }
    }

    @Override
    public void onError(String url, ErrorInfo errorInfo) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        AudioPlayerItem item = players.get(url);
        if (errorInfo != null) {
            StatsReporter.report("voice", "download_failed", 0, errorInfo.getCode() + "_" + url + "_" + errorInfo.getMessage());
        }
        if (item != null) {
            PlayState state = PlayState.BufferError;
            // Codes 1003, 2019, 2007 and 2012 all end as BufferError; any other code, or a null
            // errorInfo, falls back to playing the remote URL directly.
            if (errorInfo != null && (errorInfo.getCode() == 1003 || errorInfo.getCode() == 2019)) {
                item.updatePlayStatus(url, state);
            } else if (errorInfo != null && (errorInfo.getCode() == 2007 || errorInfo.getCode() == 2012)) {
                item.updatePlayStatus(url, state);
            } else {
                item.playSource(url);
            }
        }
    }

    @Override
    public void onProgress(int progress, String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        AudioPlayerItem item = players.get(url);
        if (item == null) {
            return;
        } else {
            // Download progress for a tracked URL is forwarded to listeners as a buffer
            // percentage; untracked URLs are ignored.
            onBufferUpdate(url, progress);
        }
    }

    public void addListener(PlayerCallback listener) {
        if (listener == null) {
            return;
        }
        listeners.add(listener);
        // A newly added listener has every item's current status replayed to it, plus position and
        // duration for items in Play or Pause, so it can show state without waiting for the next
        // event.
        for (AudioPlayerItem item : players.values()) {
            listener.onStatusChanged(item.getUrl(), item.getPlayStatus());
            if (item.getPlayStatus() == PlayState.Play || item.getPlayStatus() == PlayState.Pause) {
                listener.onProgress(item.getUrl(), item.getPosition(), item.getDuration());
            }
        }
    }

    public void removeListener(PlayerCallback listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    public PlayState getState(String url) {
        if (StringUtils.isEmpty(url)) {
            return PlayState.Null;
        }
        AudioPlayerItem item = players.get(url);
        if (item == null) {
            return PlayState.Null;
        } else {
            return item.getPlayStatus();
        }
    }

    public boolean switchTo(String path) {
        synchronized (players) {
            // Stops the old current item before starting a different URL; the same URL is just
            // played again.
            if (!StringUtils.equals(path, currentPath)) {
                stop(currentPath);
            }
        }
        return playAudio(path);
    }

    public boolean play(String path, boolean repeat) {
        return playFrom(path, repeat, -1);
    }

    public boolean playFrom(String path, boolean repeat, float startTime) {
        synchronized (players) {
            // Follows the same rule as switchTo, but here the repeat flag and start time reach the
            // new item.
            if (!StringUtils.equals(path, currentPath)) {
                stop(currentPath);
            }
        }
        return playInternal(path, repeat, startTime);
    }

    public boolean pause(String path) {
        synchronized (players) {
            // When a different URL was current, that URL is flagged Pause and its item's pause()
            // is called; then path itself is started with playAudio.
            if (!StringUtils.equals(path, currentPath)) {
                setState(currentPath, PlayState.Pause);
                resume(currentPath);
            }
        }
        return playAudio(path);
    }

    public int getDuration(String url) {
        if (StringUtils.isEmpty(url)) {
            return 0;
        }
        AudioPlayerItem item = players.get(url);
        if (item == null) {
            // An untracked URL is measured with a temporary item built on the cached file. The
            // finally block releases that item whether preparing succeeds or throws, and any
            // failure yields 0.
            AudioPlayerItem tempItem = new AudioPlayerItem(url, null, false);
            File file = DownloadManager2.getInstance().getCachedFile(url);
            if (file != null) {
                tempItem.setCurrentPath(file.getAbsolutePath());
                try {
                    tempItem.prepareSource();
                    return tempItem.getDuration();
                } catch (Exception e) {
                    logger.e("getDuration " + url + " " + e);
                } finally {
                    tempItem.release();
                }
            } else {
                // When there is no cached file, a toast is shown and 0 is returned.
                ToastUtils.getShortCustomToast("找不到播放路径!").show();
            }
            return 0;
        } else {
            return item.getDuration();
        }
    }

    /**
     * The parameter shadows the currentPath field. It is both stored as pendingPath and passed to
     * pause, which starts playing it.
     */
    public boolean playPending(String currentPath) {
        if (StringUtils.isEmpty(currentPath)) {
            return false;
        }
        pendingPath = currentPath;
        return pause(currentPath);
    }

    public boolean switchPlay(String currentPath) {
        // If the pending URL is the one given, the pending mark is cleared; otherwise the pending
        // URL is started. Either way, the given URL is then passed to resume.
        if (!StringUtils.isEmpty(pendingPath)) {
            if (pendingPath.equals(currentPath)) {
                pendingPath = "";
            } else {
                playAudio(pendingPath);
            }
        }
        return resume(currentPath);
    }

    /**
     * 播放音频，支持缓存
     * 
     * @param url
     *            音频地址
     * @return true 开始执行播放
     */
    public boolean playAudio(String url) {
        return startPlay(url, false);
    }

    public boolean startPlay(String url, boolean repeat) {
        return playInternal(url, repeat, -1);
    }

    /**
     * Returns true for every non-empty url once the source has been handed off; the outcome
     * arrives later through status callbacks.
     */
    public boolean playInternal(String url, boolean repeat, float startTime) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        synchronized (players) {
            currentPath = url;
        }
        synchronized (players) {
            AudioPlayerItem item = players.get(url);
            if (item == null) {
                item = new AudioPlayerItem(url, null, repeat, startTime);
                // The manager listens to every item it creates, so each item's status events come
                // back through onStatusChanged.
                item.addListener(this);
                players.put(url, item);
                item.updatePlayStatus(url, PlayState.Buffer);
            } else {
                // An existing item restarts at Buffer only from Null or an error state. The resume
                // status is reset so that a download finishing later will play.
                if (item.getPlayStatus() == PlayState.Null || isErrorState(item)) {
                    item.updatePlayStatus(url, PlayState.Buffer);
                }
                item.setResumeStatus(PlayState.Null);
            }
            // startTime is passed to the item's setVolume; play and startPlay pass -1.
            item.setVolume(startTime);
            if (url.startsWith(FILE_PREFIX) || !StringUtils.isUrl(url)) {
                item.playSource(url);
            } else if (downloadListener != null && downloadListener.isLocallyCached(url)) {
                downloadListener.onLoadComplete(this, url);
            } else {
                DownloadManager2.getInstance().download(this, url);
            }
            return true;
        }
    }

    private boolean isErrorState(AudioPlayerItem item) {
        return item.getPlayStatus() == PlayState.BufferError
                || item.getPlayStatus() == PlayState.BufferErrorSpaceNoEnough
                || item.getPlayStatus() == PlayState.BufferErrorFileNoFind
                || item.getPlayStatus() == PlayState.BufferErrorInStream
                || item.getPlayStatus() == PlayState.BufferErrorSaveError
                || item.getPlayStatus() == PlayState.BufferErrorLockFile;
    }

    private void setState(String url, PlayState state) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        synchronized (players) {
            if (players.get(url) != null) {
                logger.e("pause " + url);
                players.get(url).setResumeStatus(state);
            }
        }
    }

    public void setVolume(String url, float time) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        synchronized (players) {
            AudioPlayerItem item = players.get(url);
            if (item != null) {
                item.setVolume(time);
            }
        }
    }

    public boolean resume(String url) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        // Calls the item's pause() and returns its result; returns false for an empty or untracked
        // url.
        synchronized (players) {
            if (players.get(url) != null) {
                logger.e("pause " + url);
                return players.get(url).pause();
            }
        }
        return false;
    }

    /**
     * Returns the item's stop() result, or false when url is empty or not tracked.
     */
    public boolean stop(String url) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        synchronized (players) {
            if (players.get(url) != null) {
                logger.e("stop " + url);
                return players.get(url).stop();
            }
        }
        return false;
    }

    public boolean stopCurrent() {
        return stop(currentPath);
    }

    public void pauseAll() {
        synchronized (players) {
            Set<String> keys = players.keySet();
            if (keys == null) {
                return;
            }
            for (String t : keys) {
                AudioPlayerItem item = players.get(t);
                // Only items in Play are paused; items in other states are left untouched.
                if (item.getPlayStatus() == PlayState.Play) {
                    item.pause();
                }
            }
        }
    }

    public void stopAll() {
        synchronized (players) {
            Set<String> keys = players.keySet();
            Set<String> tmpSet = Collections.synchronizedSet(keys);
            if (tmpSet == null) {
                return;
            }
            // Each item is stopped and detached from this manager before the whole map is cleared.
            for (String t : tmpSet) {
                AudioPlayerItem item = players.get(t);
                item.stop();
                item.removeListener(this);
            }
            players.clear();
        }
    }

    /**
     * 快进
     */
    public boolean seek(String url, int percent) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        // Returns false for an empty or untracked url; otherwise returns the item's seekTo result
        // for the given percent.
        synchronized (players) {
            if (players.get(url) != null) {
                return players.get(url).seekTo(percent);
            }
        }
        return false;
    }

    /**
     * 获取正在播放的路径
     */
    public ArrayList<String> getPlayingPaths() {
        ArrayList<String> paths = new ArrayList<String>();
        synchronized (players) {
            // Collects the URLs whose items are in Play now; buffering and paused items are
            // excluded.
            for (AudioPlayerItem item : players.values()) {
                if (item.getPlayStatus() == PlayState.Play) {
                    paths.add(item.getUrl());
                }
            }
            return paths;
        }
    }

    @Override
    public void onStatusChanged(String path, PlayState playEvent) {
        if (StringUtils.isEmpty(path)) {
            return;
        }
        // Listeners hear every event first, including the final one that leads to the item's
        // removal.
        for (PlayerCallback listener : listeners) {
            listener.onStatusChanged(path, playEvent);
        }
        // Complete, Stop, PlayError and PlayErrorNoFile end an item: currentPath is cleared, the
        // item is detached and removed, and a pending URL other than the finished one is started.
        // For example, with pendingPath "a", completion of "b" calls playAudio("a"), while
        // completion of "a" just clears pendingPath.
        if (playEvent == PlayState.Complete || playEvent == PlayState.Stop || isPlayError(playEvent)) {
            synchronized (players) {
                currentPath = "";
            }
            synchronized (players) {
                AudioPlayerItem tempItem = players.get(path);
                if (tempItem == null) {
                    return;
                }
                tempItem.removeListener(this);
                players.remove(path);
                if (!StringUtils.isEmpty(pendingPath)) {
                    if (pendingPath.equals(path)) {
                        pendingPath = "";
                    } else {
                        playAudio(pendingPath);
                    }
                }
            }
        }
    }

    @Override
    public void onProgress(String url, int position, int duration) {
        for (PlayerCallback listener : listeners) {
            listener.onProgress(url, position, duration);
        }
    }

    @Override
    public void onBufferUpdate(String url, int percent) {
        for (PlayerCallback listener : listeners) {
            listener.onBufferUpdate(url, percent);
        }
    }

    public boolean playVideo(String url, SurfaceHolder holder) {
        return playVideoInternal(url, holder, false);
    }

    public boolean playVideoInternal(String url, SurfaceHolder holder, boolean repeat) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        // Unlike playInternal, this sets currentPath outside the lock and does not stop the
        // previous item.
        currentPath = url;
        synchronized (players) {
            AudioPlayerItem item = players.get(url);
            if (item == null) {
                item = new AudioPlayerItem(url, null, repeat, holder);
                item.addListener(this);
                players.put(url, item);
                item.updatePlayStatus(url, PlayState.Buffer);
            } else if (item.getPlayStatus() == PlayState.Null || item.getPlayStatus() == PlayState.BufferError) {
                item.updatePlayStatus(url, PlayState.Buffer);
            }
            if (url.startsWith(FILE_PREFIX)) {
                item.playSource(url);
            } else {
                DownloadManager2.getInstance().download(this, url);
            }
            return true;
        }
    }

    public void setDownloadListener(AudioLoader audioLoaderQueue) {
        downloadListener = audioLoaderQueue;
    }

    private boolean isPlayError(PlayState playEvent) {
        return playEvent == PlayState.PlayError || playEvent == PlayState.PlayErrorNoFile;
    }

}
