/*
 * The reply to a homework check. It holds a result string, a message, and a share URL that is null
 * when absent.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrimaryTeacherHomeworkCheckResultInfo implements Serializable{
	
	@SerializedName("result")
	public String result;
	@SerializedName("message")
	public String message;
    @SerializedName("homework_share_url")
    public String homework_share_url;
}
