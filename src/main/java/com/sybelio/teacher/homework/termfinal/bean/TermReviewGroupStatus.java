/*
 * Gson model of one class group's term review state: its numeric group id, class name, whether it
 * is already assigned, and a selection flag read from the JSON key isSelect.
 */
package com.sybelio.teacher.homework.termfinal.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TermReviewGroupStatus implements Serializable{
	@SerializedName("groupId")
	public long groupId;
	@SerializedName("assigned")
	public boolean assigned;
	@SerializedName("clazzName")
	public String clazzName;
	@SerializedName("isSelect")
	public boolean isSelect;
}
