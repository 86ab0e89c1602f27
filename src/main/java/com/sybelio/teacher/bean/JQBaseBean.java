/*
 * Base answer type that GradeClassList extends to share the error fields; the setters also let
 * code fill in an error locally.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Common answer of the class requests: error code 0 means success, otherwise errorDesc tells why.
 */
public class JQBaseBean {

	/**
	 * A missing errorCode key leaves the default 0, which reads as success.
	 */
	@SerializedName("errorCode")
	private int errorCode;

	@SerializedName("errorDesc")
	private String errorDesc;

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorDesc() {
		return errorDesc;
	}

	public void setErrorDesc(String errorDesc) {
		this.errorDesc = errorDesc;
	}
}
