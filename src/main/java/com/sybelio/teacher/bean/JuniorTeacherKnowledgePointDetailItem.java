/*
 * One knowledge point mapped by Gson: the JSON key _id fills id, and active reads false when the
 * key is missing. The KEY_ constants are plain category strings.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 知识点数据结构
 */
public class JuniorTeacherKnowledgePointDetailItem implements Serializable {

	public static final String KEY_TOPIC = "topic";// 考点
	public static final String KEY_SECONDARY = "secondary";// 次要
	public static final String KEY_PRIMARY = "primary";// 重点

	@SerializedName("_id")
	public String id;

	@SerializedName("active")
	public boolean active;

	@SerializedName("name")
	public String name;
}
