/*
 * Gson-mapped knowledge-point group: labels read from JSON keys plus a kp_list of detail items,
 * and Serializable so the whole group can be passed along.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 知识点数据结构
 */
public class JuniorTeacherKnowkedgePointItem implements Serializable {

	@SerializedName("sub_name")
	public String sub_name;  // 题目分组

	@SerializedName("key")
	public String key;   // 根据key值判断是哪个标签（知识点分类）

	@SerializedName("name")
	public String name;  // 下面的知识点类型的string

	@SerializedName("kp_list")
	public ArrayList<JuniorTeacherKnowledgePointDetailItem> kp_list;  // 知识点列表
}
