/*
 * Plain holder for one media file's local path, remote URL, name and length, with type labels for
 * images and audio; unset fields stay null and the length stays 0.
 */
package com.sybelio.teacher.module.takeimage;

public class MediaItem {

	public static String TYPE_IMAGE = "IMAGE";
	public static String TYPE_AUDIO = "AUDIO";
	
	 private String localPath;
	 private String url;
	 private String name;
	 private long length;

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getLocalPath() {
		return localPath;
	}

	public String getUrl() {
		return url;
	}

	public String getName() {
		return name;
	}

	public long getLength() {
		return length;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLength(long length) {
		this.length = length;
	}
	 
	 
}
