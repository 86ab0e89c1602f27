/*
 * Gson builds the map from kinds to path lists; getFiles returns that map itself, so changes made
 * by callers show here too.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * Files the page asks to upload, by kind ("picture", "voice") to their local paths.
 */
public class HomeworkUploadInfo {

	@SerializedName("files")
	private Map<String, List<String>> files;

	public Map<String, List<String>> getFiles() {
		return files;
	}
}
