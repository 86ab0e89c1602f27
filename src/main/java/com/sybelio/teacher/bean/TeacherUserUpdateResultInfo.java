/*
 * Serializable result of a user profile update, holding a result string and an avatar URL read
 * from "avatar_url".
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeacherUserUpdateResultInfo implements Serializable {

	@SerializedName("result")
	public String result;
	
	@SerializedName("avatar_url")
	public String avatar_url;
}
