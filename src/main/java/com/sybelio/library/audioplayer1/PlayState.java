/*
 * Lifecycle states of a playback item, from Null through buffering and its error variants to play,
 * pause, stop and completion.
 */
package com.sybelio.library.audioplayer1;

/**
 * 音频播放状态
 */
public enum PlayState {
    Null, Buffer, BufferComplete, BufferErrorSpaceNoEnough, BufferErrorFileNoFind, BufferErrorInStream, BufferError, BufferErrorSaveError, BufferErrorLockFile, Stop, Play, PlayError, PlayErrorNoFile, Pause, Complete, AudioFocusLoss;
}
