/*
 * One state enum covering download progress and its specific errors, buffering, and the playback
 * states of an audio item.
 */
package com.sybelio.library.audioplayer2;

/**
 * 音频播放状态（下载、缓冲、播放）
 */
public enum PlayState {
    Null, Download, DownloadComplete, DownloadErrorSpaceNoEnough, DownloadErrorFileNoFind, DownloadErrorInStream, DownloadError, DownloadErrorSaveError, DownloadErrorLockFile, Buffer, Stop, Play, PlayError, PlayErrorNoFile, PlayErrorNoInit, Pause, Complete;
}
