/*
 * Top of the knowledge-point response: a result string and a list of groups, each holding its own
 * kp_list of points.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 知识点数据结构
 * 
 */
public class JuniorTeacherKnowledgePointsInfo implements Serializable {

	@SerializedName("result")
	public String result;

	@SerializedName("knowledgePointList")
	public ArrayList<JuniorTeacherKnowkedgePointItem> knowledgePointList;  // 知识点列表
}
