/*
 * Gson-mapped record of a file's type and size; when a key is missing from the JSON, the field
 * keeps its default, null or 0.
 */
package com.sybelio.teacher.module.takeimage;

import com.google.gson.annotations.SerializedName;

public class FileInfo {
	
	@SerializedName("type")
	private String type;
	
	@SerializedName("size")
	private long size;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}
	
}
