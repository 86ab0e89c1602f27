/*
 * Keeps one AudioPlayer per source in a static map and drives it through download, playback and
 * cleanup. load creates or resets a player, and prepare either plays a local or cached file at
 * once or registers the source in pendingDownloads and starts a download. That download's
 * onSuccess, onError and onProgress callbacks then act on every source waiting for the url.
 * Players report status back here; each event is forwarded to the registered PlaybackListeners,
 * and a player that completes, stops or fails to play is removed. activeId lets play stop the
 * previous source, and currentId names a source that is restarted when another one ends.
 */
package com.sybelio.library.audioplayer2;

import com.sybelio.log.Logger;
import com.sybelio.download.CacheFsManager;
import com.sybelio.download.DownloadListener2;
import com.sybelio.download.DownloadManager2;
import com.sybelio.download.DownloadResult;
import com.sybelio.error.ErrorInfo;
import com.sybelio.library.audioplayer1.config.PlayerErrors;
import com.sybelio.library.audioplayer1.stats.StatsReporter;
import com.sybelio.utils.StringUtils;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AudioPlayManager implements DownloadListener2, PlaybackListener {

    private Logger log = new Logger("AudioPlay2Manager");

    /** 播放音频的信息 片段id 地址 **/
    private static Map<String, AudioPlayer> players = new ConcurrentHashMap<String, AudioPlayer>();

    /** 正在下载的音频信息,需要下载结束后才开始播放 **/
    private static Map<String, Set<String>> pendingDownloads = new ConcurrentHashMap<String, Set<String>>();

    /**
     * Receivers of forwarded events; being a HashSet, adding the same listener twice registers it
     * once.
     */
    private Set<PlaybackListener> listeners = new HashSet<PlaybackListener>();

    private static final String FILE_PREFIX = "file://";

    private static AudioPlayManager instance = null;

    /**
     * Optional; when set and it reports a url as cached, prepare asks it for the file instead of
     * DownloadManager2.
     */
    private DownloadCallback cacheChecker;

    /**
     * Last source started through startPlay, empty when none; play and switchPlay compare against
     * it, and onStatusChanged resets it when any player ends.
     */
    private String activeId = "";

    /**
     * Source started through playAsCurrent; onStatusChanged and releaseAndPause restart it with
     * playOnce when a different source ends or is released.
     */
    private String currentId;

    private AudioPlayManager() {
        // 私有的构造函数
    }

    /**
     * Lazily creates the single manager; synchronized, so concurrent first calls share one
     * instance.
     */
    public static synchronized AudioPlayManager getInstance() {
        if (instance == null) {
            instance = new AudioPlayManager();
        }
        return instance;
    }

    /**
     * Called when a download started by prepare, directly or through the cache checker, finishes;
     * every source registered for the url is handled, then the entry is dropped so later callbacks
     * for that url do nothing.
     */
    @Override
    public void onSuccess(String url, DownloadResult result) {
        if (!StringUtils.isEmpty(url)) {
            Set<String> sets = pendingDownloads.get(url);
            if (sets != null) {
                for (String key : sets) {

                    // Same key rule as load: an empty key falls back to the url.
                    AudioPlayer player = players.get(StringUtils.isEmpty(key) ? url : key);
                    if (player != null) {
                        // A pending Pause, as switchPlay sets on the source it leaves, skips
                        // playback and just clears the flag back to Null.
                        if (player.getPendingStatus() != PlayState.Pause) {
                            if (player.getPlayStatus() == PlayState.Download) {
                                // Only a player still in Download moves to DownloadComplete, so a
                                // status set meanwhile is not overwritten; playback then uses the
                                // local file path, not the url.
                                player.updateStatus(key, url, PlayState.DownloadComplete, player.getDuration());
                            }
                            player.playUrl(result.getFile().getAbsolutePath());
                        } else {
                            player.setPendingStatus(PlayState.Null);
                        }
                    }
                }
                pendingDownloads.remove(url);
            }
        }
    }

    /**
     * Handles a failed download for every source waiting on url, reporting each to StatsReporter
     * as code_url_message when an error is given.
     */
    @Override
    public void onError(String url, ErrorInfo error) {
        if (!StringUtils.isEmpty(url)) {
            Set<String> sets = pendingDownloads.get(url);
            if (sets != null) {
                for (String key : sets) {
                    AudioPlayer player = players.get(StringUtils.isEmpty(key) ? url : key);
                    if (error != null) {
                        StatsReporter.report(PlayerErrors.voiceType, PlayerErrors.downloadFailedType, 0, error.getCode() + "_" + url
                                + "_" + error.getMessage());
                    }
                    if (player != null) {
                        PlayState downloadError = PlayState.DownloadError;
                        // Only these four codes end in DownloadError, after which the loop moves
                        // to the next source; any other code, or a null error, falls back to
                        // playing the remote url directly.
                        if (error != null
                                && (error.getCode() == 1003 || error.getCode() == 2019
                                        || error.getCode() == 2007 || error.getCode() == 2012)) {
                            player.updateStatus(key, url, downloadError, player.getDuration());
                            continue;
                        } else {
                            player.playUrl(url);
                        }
                    }
                }
                // Reached after the loop even when every source hit continue, so the entry is
                // removed in both branches.
                pendingDownloads.remove(url);
            }
        }

    }

    @Override
    public void onProgress(int progress, String url) {
        if (!StringUtils.isEmpty(url)) {
            Set<String> sets = pendingDownloads.get(url);
            if (sets != null) {
                for (String key : sets) {
                    AudioPlayer player = players.get(StringUtils.isEmpty(key) ? url : key);
                    if (player != null) {
                        // Download progress is forwarded as buffering with state Download, once
                        // per waiting source that still has a player; JsAudioBridge routes it to
                        // its load channel.
                        onBuffering(key, url, PlayState.Download, progress);
                    }
                }
            }
        }
    }

    /**
     * 添加监听
     * 
     * @param listener
     */
    public void addListener(PlaybackListener listener) {
        // Besides registering, replays each existing player's status to the new listener, plus its
        // position when it is playing or paused, so a late listener starts in step.
        if (listener != null) {
            listeners.add(listener);
            for (AudioPlayer player : players.values()) {
                listener.onStatusChanged(player.getSourceId(), player.getUrl(), player.getPlayStatus(),
                        player.getDuration());
                if (player.getPlayStatus() == PlayState.Play || player.getPlayStatus() == PlayState.Pause) {
                    listener.onProgress(player.getSourceId(), player.getUrl(), player.getCurrentPosition(),
                            player.getDuration());
                }
            }
        }
    }

    /**
     * 移除监听
     * 
     * @param listener
     */
    public void removeListener(PlaybackListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * 查找某音频的播放状态
     * 
     * @param sourceId 音频来源id（1.音频已下载，传音频路劲 2.音频在线播放，传音频网络地址）
     * @return
     */
    public PlayState getPlayState(String sourceId) {
        return findState(sourceId);
    }

    /**
     * 播放本地语音音频 默认播放1次
     * 
     * @param sourceId 音频来源id（1.音频已下载，传音频路劲 2.音频在线播放，传音频网络地址）
     * @return
     */
    public boolean play(String sourceId) {
        synchronized (players) {
            // A different source stops the active one first; with nothing active, activeId is
            // empty and stopping it normally reports PlayErrorNoInit for an empty id to listeners.
            if (!StringUtils.isEqual(sourceId, activeId)) {
                stop(activeId);
            }
        }
        return playOnce(sourceId);
    }

    /**
     * 播放本地语音音频
     * 
     * @param sourceId 音频来源id（1.音频已下载，传音频路劲 2.音频在线播放，传音频网络地址）
     * @param isLoop 是否循环播放
     */
    public boolean play(String sourceId, boolean isLoop) {
        // Passes volume -1 on to AudioPlayer unchanged, whereas playOnce goes through startPlay
        // with 1.0.
        return play(sourceId, isLoop, -1.f);
    }

    /**
     * 播放本地语音音频
     * 
     * @param sourceId 音频来源id（1.音频已下载，传音频路劲 2.音频在线播放，传音频网络地址）
     * @param isLoop 是否循环播放
     * @param volume 音量
     */
    public boolean play(String sourceId, boolean isLoop, float volume) {
        synchronized (players) {
            if (!StringUtils.isEqual(sourceId, activeId)) {
                stop(activeId);
            }
        }
        return startPlay(sourceId, isLoop, volume);
    }

    public boolean switchPlay(String sourceId){
        synchronized (players) {
            if (!StringUtils.isEqual(sourceId, activeId)) {
                // Unlike play, the previous source is paused, not stopped, so it stays in the map,
                // and its pending Pause keeps onSuccess from starting it if it is still
                // downloading.
                setState(activeId, PlayState.Pause);
                pause(activeId);
            }
        }
        return playOnce(sourceId);
    }

    /**
     * 获取某个音频的时长
     * 
     * @param sourceId 音频来源id（1.音频已下载，传音频路劲 2.音频在线播放，传音频网络地址）
     * @return 音频时长(毫秒)
     */
    public int getDuration(String sourceId) {
        // The source doubles as url in case no player exists yet.
        return loadDuration(sourceId, sourceId);
    }

    public boolean playAsCurrent(String sourceId) {
        if(StringUtils.isEmpty(sourceId))
            return false;
        // Remembered so that when another player later completes, stops or fails, onStatusChanged
        // restarts this source.
        currentId = sourceId;
        return switchPlay(sourceId);
    }

    public boolean releaseAndPause(String sourceId) {
        if (!StringUtils.isEmpty(currentId)) {
            // Releasing the current source forgets it; releasing any other source restarts the
            // current one with playOnce before the given source is paused.
            if (currentId.equals(sourceId)) {
                currentId = "";
            } else {
                playOnce(currentId);
            }
        }
        return pause(sourceId);
    }

    /**
     * 播放本地语音音频 播放1次
     * 
     * @param sourceId 音频来源id（1.音频已下载，传音频路劲 2.音频在线播放，传音频网络地址）
     * @return
     */
    public boolean playOnce(String sourceId) {
        return startPlay(sourceId, false);
    }

    /**
     * 开始播放本地语音音频
     * 
     * @param sourceId 音频来源id（1.音频已下载，传音频路劲 2.音频在线播放，传音频网络地址）
     * @param isLoop 是否循环播放
     * @return
     */
    public boolean startPlay(String sourceId, boolean isLoop, float volume) {
        synchronized (players) {
            activeId = sourceId;
        }
        // load creates or reuses the player; clearing the pending status next drops a Pause left
        // by switchPlay, so onSuccess will play this source when its download ends, and prepare
        // then plays or downloads it with isOnline false.
        load(sourceId, sourceId, isLoop, volume);
        setState(sourceId, PlayState.Null);
        prepare(sourceId, false);
        // The result does not depend on whether playback can start; failures arrive later as
        // status events.
        return true;
    }

    public boolean startPlay(String sourceId, boolean isLoop) {
        return startPlay(sourceId, isLoop, 1.0f);
    }

    /**
     * 设置音量
     * 
     * @param sourceId 音频来源id（1.音频已下载，传音频路劲 2.音频在线播放，传音频网络地址）
     * @param volume 音量
     */
    public void setVolume(String sourceId, float volume) {
        setVolume2(sourceId, volume);
    }

    /**
     * 设置音量
     * 
     * @param sourceId 片段ID
     * @param volume 音量
     */
    public void setVolume2(String sourceId, float volume) {
        synchronized (players) {
            AudioPlayer player = players.get(sourceId);
            if (player != null) {
                player.setVolume(volume);
            } else {
                // No player for this source: listeners get PlayErrorNoInit with an empty url;
                // stopPlayer, pausePlayer, seekTo and resume follow the same pattern.
                onStatusChanged(sourceId, "", PlayState.PlayErrorNoInit, 0);
            }
        }
    }

    /**
     * 暂停播放本地语音音频
     * 
     * @param sourceId 音频来源id（1.音频已下载，传音频路劲 2.音频在线播放，传音频网络地址）
     * @return
     */
    public boolean pause(String sourceId) {
        return pausePlayer(sourceId);
    }

    /**
     * 停止当前播放的语音音频
     * 
     * @return
     */
    public boolean stopCurrent() {
        return stop(activeId);
    }

    /**
     * Pauses each player whose status is Play; players in any other state are left as they are.
     */
    public void resumeAll() {
        synchronized (players) {
            Set<String> urls = players.keySet();
            if (urls != null) {
                for (String key : urls) {
                    AudioPlayer player = players.get(key);
                    if (player.getPlayStatus() == PlayState.Play) {
                        player.pause();
                    }
                }
            }
        }
    }

    /**
     * Each player is stopped and detached from this manager, then the map is cleared;
     * pendingDownloads keeps its entries, so a later download callback finds no player and skips
     * those sources.
     */
    public void release() {
        synchronized (players) {
            Set<String> keys = Collections.synchronizedSet(players.keySet());
            if (keys != null) {
                for (String key : keys) {
                    AudioPlayer player = players.get(key);
                    player.stop();
                    player.removeListener(this);
                }
                players.clear();
            }
        }
    }

    /**
     * 语音播放定位
     * 
     * @param sourceId 音频来源id（1.音频已下载，传音频路劲 2.音频在线播放，传音频网络地址）
     * @param time 定位信息以毫秒为单位
     */
    public boolean seek(String sourceId, int time) {
        return seekTo(sourceId, time);
    }

    public void load(String sourceId, String url, boolean isLoop, float volume) {
        // An empty sourceId keys the player by url; onSuccess, onError, onProgress and
        // onStatusChanged use the same fallback.
        String key = StringUtils.isEmpty(sourceId) ? url : sourceId;
        synchronized (players) {
            AudioPlayer player = players.get(key);
            // A new player gets this manager as its listener and starts in Download with duration
            // 0.
            if (player == null) {
                player = new AudioPlayer(sourceId, url, null, isLoop, volume);
                player.addListener(this);
                players.put(key, player);
                player.updateStatus(sourceId, url, PlayState.Download, 0);
            } else {
                // An existing player is reset to Download only from Null or a download error, so
                // one already playing or paused keeps its state; isLoop and volume are not applied
                // to it here.
                if (player.getPlayStatus() == PlayState.Null || isDownloadErrorState(player)) {
                    player.updateStatus(sourceId, url, PlayState.Download, 0);
                }
            }
        }
    }

    /**
     * 准备播放，网络音频先下载（在线播放除外），本地或已缓存的音频直接播放
     * 
     * @param sourceId 片段ID
     * @param isOnline 是否在线播放
     */
    public void prepare(String sourceId, boolean isOnline) {
        synchronized (players) {
            // Looks up by sourceId only, without load's url fallback; a missing player reports
            // PlayErrorNoInit.
            AudioPlayer player = players.get(sourceId);
            if (player != null) {
                String url = player.getUrl();
                if (!url.startsWith(FILE_PREFIX) && StringUtils.isUrl(url) && !isOnline) {
                    // The lock makes the get-or-create of the set one step, so two callers for one
                    // url do not replace each other's set.
                    synchronized (pendingDownloads) {
                        Set<String> keys = pendingDownloads.get(url);
                        if (keys == null) {
                            keys = new HashSet<String>();
                            pendingDownloads.put(url, keys);
                        }
                        keys.add(sourceId);
                    }
                    // Both paths report back through this manager's onSuccess, onError and
                    // onProgress.
                    if (cacheChecker != null && cacheChecker.isCached(url)) {
                        cacheChecker.onDownload(this, url);
                    } else {
                        DownloadManager2.getInstance().download(this, url);
                    }
                } else {
                    File file = CacheFsManager.getInstance().getFile(url);
                    if (file != null && file.exists()) {
                        player.playUrl(file.getAbsolutePath());
                    } else {
                        player.playUrl(url);
                    }
                }
            } else {
                onStatusChanged(sourceId, "", PlayState.PlayErrorNoInit, 0);
            }
        }
    }

    private void setState(String sourceId, PlayState state) {
        setStateFor("", sourceId, state);
    }

    /**
     * Sets the pending status only, not the play status, and onSuccess reads it; setState passes
     * an empty sourceId, so its second argument serves as the map key.
     */
    private void setStateFor(String sourceId, String url, PlayState state) {
        if (StringUtils.isEmpty(sourceId)) {
            sourceId = url;
        }
        synchronized (players) {
            if (players.get(sourceId) != null) {
                log.e("pause " + url);
                players.get(sourceId).setPendingStatus(state);
            }
        }
    }

    /**
     * 停止
     * 
     * @param sourceId 音频来源id（1.音频已下载，传音频路劲 2.音频在线播放，传音频网络地址）
     * @return
     */
    public boolean stop(String sourceId) {
        return stopPlayer(sourceId);
    }

    /**
     * 停止某个语音音频
     * 
     * @param sourceId 音频来源id（1.音频已下载，传音频路劲 2.音频在线播放，传音频网络地址）
     * @return 停止成功true, 停止失败false
     */
    public boolean stopPlayer(String sourceId) {
        boolean ret = false;
        synchronized (players) {
            if (players.get(sourceId) != null) {
                AudioPlayer player = players.get(sourceId);
                log.e("stop " + player.getUrl());
                // Returns what AudioPlayer.stop returns; false when no player exists.
                ret = player.stop();
            } else {
                onStatusChanged(sourceId, "", PlayState.PlayErrorNoInit, 0);
            }
        }
        return ret;
    }

    /**
     * 暂停某个语音音频
     * 
     * @param sourceId 音频来源id（1.音频已下载，传音频路劲 2.音频在线播放，传音频网络地址）
     * @return 暂停成功true, 暂停失败false
     */
    public boolean pausePlayer(String sourceId) {
        boolean ret = false;
        synchronized (players) {
            if (players.get(sourceId) != null) {
                AudioPlayer player = players.get(sourceId);
                log.e("pause " + player.getUrl());
                ret = player.pause();
            } else {
                onStatusChanged(sourceId, "", PlayState.PlayErrorNoInit, 0);
            }
        }
        return ret;
    }

    /**
     * 播放定位
     * 
     * @param sourceId 片段ID
     * @param time 定位信息以毫秒为单位
     * @return
     */
    public boolean seekTo(String sourceId, int time) {
        boolean ret = false;
        synchronized (players) {
            if (players.get(sourceId) != null) {
                ret = players.get(sourceId).seekTo(time);
            } else {
                onStatusChanged(sourceId, "", PlayState.PlayErrorNoInit, 0);
            }
        }
        return ret;
    }

    /**
     * 恢复播放
     * 
     * @param sourceId 音频来源id（1.音频已下载，传音频路劲 2.音频在线播放，传音频网络地址）
     */
    public void resume(String sourceId) {
        synchronized (players) {
            AudioPlayer player = players.get(sourceId);
            if (player != null) {
                // Only a paused player is restarted; other states are left alone.
                if (player.getPlayStatus() == PlayState.Pause) {
                    player.play();
                }
            } else {
                onStatusChanged(sourceId, "", PlayState.PlayErrorNoInit, 0);
            }
        }
    }

    public PlayState findState(String sourceId) {
        PlayState state;
        // Reads without the players lock, relying on the ConcurrentHashMap; an unknown source
        // yields Null.
        AudioPlayer player = players.get(sourceId);
        if (player == null) {
            state = PlayState.Null;
        } else {
            state = player.getPlayStatus();
        }
        return state;
    }

    /** 状态监听 **/
    @Override
    public void onStatusChanged(String sourceId, String url, PlayState currentStatus, int duration) {
        // 更新状态到ui
        for (PlaybackListener listener : listeners) {
            // Listeners hear every status, including the final one, before the player is removed
            // below.
            listener.onStatusChanged(sourceId, url, currentStatus, duration);
        }
        // Complete, Stop, PlayError and PlayErrorNoFile end a player; download errors keep it in
        // the map, and load later resets those to Download.
        if (currentStatus == PlayState.Complete || currentStatus == PlayState.Stop
                || isPlayErrorState(currentStatus)) {
            synchronized (players) {
                // Any ending player clears activeId, even if it was not the active one.
                activeId = "";
            }
            synchronized (players) {
                if (StringUtils.isEmpty(sourceId)) {
                    sourceId = url;
                }
                // Removing the player and this listener means the next play of the source builds a
                // fresh AudioPlayer in load.
                AudioPlayer player = players.get(sourceId);
                if (player != null) {
                    player.removeListener(this);
                    players.remove(sourceId);
                    // currentId is compared with url, not sourceId: on a match it is forgotten,
                    // otherwise the current source restarts through playOnce.
                    if (!StringUtils.isEmpty(currentId)) {
                        if (currentId.equals(url)) {
                            currentId = "";
                        } else {
                            playOnce(currentId);
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the live player's duration when one exists; otherwise a throwaway AudioPlayer on the
     * cached file or the url is prepared and released, never entering the map.
     */
    public int loadDuration(String sourceId, String url) {
        int duration = 0;
        AudioPlayer player = players.get(sourceId);
        if (player == null) {
            player = new AudioPlayer(url, null, false);
            File localFile = DownloadManager2.getInstance().getCachedFile(url);
            if (localFile != null) {
                player.setDataSource(localFile.getAbsolutePath());
            } else {
                player.setDataSource(url);
            }
            // Any exception while preparing leaves the duration at 0, and release runs either way.
            try {
                player.prepare();
                duration = player.getDuration();
            } catch (Exception e) {
            } finally {
                player.release();
            }
        } else {
            duration = player.getDuration();
        }
        return duration;
    }

    /** 进度监听 **/
    @Override
    public void onProgress(String sourceId, String url, int currentPosition, int duration) {
        // 更新状态到ui
        for (PlaybackListener listener : listeners) {
            listener.onProgress(sourceId, url, currentPosition, duration);
        }
    }

    /** 缓冲监听 **/
    @Override
    public void onBuffering(String sourceId, String url, PlayState state, int percent) {
        // 更新缓冲状态到ui
        for (PlaybackListener listener : listeners) {
            listener.onBuffering(sourceId, url, state, percent);
        }
    }

    /**
     * 是否是下载状态错误 有多种错误界面显示不用区分
     * 
     * @param player
     * @return
     */
    private boolean isDownloadErrorState(AudioPlayer player) {
        // Groups the six download error states; load treats each like Null and restarts the
        // download.
        boolean ret = false;
        if (player.getPlayStatus() == PlayState.DownloadError
                || player.getPlayStatus() == PlayState.DownloadErrorSpaceNoEnough
                || player.getPlayStatus() == PlayState.DownloadErrorFileNoFind
                || player.getPlayStatus() == PlayState.DownloadErrorInStream
                || player.getPlayStatus() == PlayState.DownloadErrorSaveError
                || player.getPlayStatus() == PlayState.DownloadErrorLockFile) {
            ret = true;
        }
        return ret;
    }

    /**
     * 是否是播放状态错误 有多种错误界面显示不用区分
     * 
     * @param state
     * @return
     */
    private boolean isPlayErrorState(PlayState state) {
        // Only these two play errors remove a player in onStatusChanged; PlayErrorNoInit is not
        // among them.
        boolean ret = false;
        if (state == PlayState.PlayError || state == PlayState.PlayErrorNoFile) {
            ret = true;
        }
        return ret;
    }

    /**
     * Set through JsAudioBridge.setCacheChecker; null leaves every remote source to
     * DownloadManager2.
     */
    public void setCacheChecker(DownloadCallback cacheChecker) {
        this.cacheChecker = cacheChecker;
    }
}
