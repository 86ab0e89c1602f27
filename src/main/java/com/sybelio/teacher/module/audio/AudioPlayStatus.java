package com.sybelio.teacher.module.audio;

/**
 * 语音播放状态，与播放器的状态一一对应
 */
public enum AudioPlayStatus {
	Null, Buffer, BufferComplete, BufferErrorSpaceNoEnough, BufferErrorFileNoFind, BufferErrorInStream, BufferError, BufferErrorSaveError, BufferErrorLockFile, Stop, Play, PlayError, PlayErrorNoFile, Pause, Complete, AudioFocusLoss;
}
