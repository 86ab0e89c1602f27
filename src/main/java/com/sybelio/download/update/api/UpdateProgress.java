/*
 * A plain mutable holder; progress starts at 0 and message at null until they are set.
 */
package com.sybelio.download.update.api;

/**
 * 后台下载进度，发给 UpdateManager 的界面句柄：0-100 为进度，100 为完成，-1 为失败（message 为提示）。
 */
public class UpdateProgress {

	private int progress;

	private String message;

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
