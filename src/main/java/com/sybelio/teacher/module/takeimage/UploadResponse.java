/*
 * Gson fills these two fields from the JSON keys result and message; status holds the result
 * value, and a key missing from the JSON leaves its field null.
 */
package com.sybelio.teacher.module.takeimage;

import com.google.gson.annotations.SerializedName;

/**
 * 文件上传接口的返回：result为"success"时成功，否则message为错误提示
 */
public class UploadResponse {

	@SerializedName("result")
	private String status;

	@SerializedName("message")
	private String message;

	public String getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}
}
