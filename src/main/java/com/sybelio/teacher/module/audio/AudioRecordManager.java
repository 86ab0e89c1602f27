/*
 * Records audio through one Mp3RecordTask at a time. startRecord stores the caller's callback,
 * rejects a second start while recording, creates an mp3 file in the cache directory, and runs the
 * task with this manager as its listener. The task's progress, success and error reach the stored
 * callback through the DownloadListener2 methods, which drop them once release has cleared it.
 */
package com.sybelio.teacher.module.audio;

import com.sybelio.download.CacheFsManager;
import com.sybelio.download.DownloadListener2;
import com.sybelio.download.DownloadResult;
import com.sybelio.error.ErrorInfo;
import com.sybelio.teacher.module.audio.Mp3RecordTask.RecordState;

import java.io.File;

/**
 * 录音管理：一次只录一段，录到缓存目录下的mp3文件，结果交给startRecord的回调
 */
public class AudioRecordManager implements DownloadListener2 {

	private static AudioRecordManager instance;

	/**
	 * The current or last task. It is kept after it ends, so getState reports its final state
	 * until release or the next start.
	 */
	private Mp3RecordTask task;

	/**
	 * Replaced on every startRecord call, including a call that is rejected.
	 */
	private DownloadListener2 callback;

	private AudioRecordManager() {
	}

	public static synchronized AudioRecordManager getInstance() {
		if (instance == null) {
			instance = new AudioRecordManager();
		}
		return instance;
	}

	/**
	 * 录音中再次调用时回调收到错误码11
	 */
	public void startRecord(DownloadListener2 callback) {
		// Stored before the checks so the rejection errors below reach this call's callback. It
		// also becomes the receiver for a recording that is already running.
		this.callback = callback;
		if (getState() == RecordState.Start) {
			ErrorInfo error = new ErrorInfo();
			error.setCode(11);
			onError("", error);
			return;
		}
		// The file is named after the current time in milliseconds.
		File file = CacheFsManager.getInstance().getFile(System.currentTimeMillis() + ".mp3");
		// No file from the cache, or a directory instead of a file, gives error code 10.
		if (file == null || file.isDirectory()) {
			ErrorInfo error = new ErrorInfo();
			error.setCode(10);
			onError("", error);
			return;
		}
		task = new Mp3RecordTask(this);
		task.execute(file.getAbsolutePath());
	}

	public void stopRecord() {
		if (task != null) {
			// Does nothing before the first start or after release.
			task.stop();
		}
	}

	/**
	 * 停止录音并丢掉回调，之后getState为Null
	 */
	public void release() {
		stopRecord();
		task = null;
		callback = null;
	}

	public RecordState getState() {
		// Gives RecordState.Null before the first start and after release.
		return task != null ? task.getState() : RecordState.Null;
	}

	@Override
	public void onSuccess(String url, DownloadResult result) {
		if (callback != null) {
			callback.onSuccess(url, result);
		}
	}

	@Override
	public void onError(String url, ErrorInfo errorInfo) {
		if (callback != null) {
			callback.onError(url, errorInfo);
		}
	}

	@Override
	public void onProgress(int progress, String url) {
		if (callback != null) {
			callback.onProgress(progress, url);
		}
	}
}
