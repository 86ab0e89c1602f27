/*
 * Carries a download's outcome as either a path or a File; each constructor sets one and leaves
 * the other null.
 */
package com.sybelio.download;

import java.io.File;

public class DownloadResult {

	private String path;

	private File file;

	public DownloadResult(String path) {
		this.path = path;
	}

	public DownloadResult(File file) {
		this.file = file;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

}
