/*
 * One tab of the tab response: its type key, its display name and a list of second-level type
 * entries. The list is null when absent from JSON.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *标签（考察知识，重难点设置，掌握情况）详细信息结构
 * 
 */
public class JuniorTeacherSeekPointTabDetailItem implements Serializable {

	@SerializedName("type_name")
	public String type_name; // 一级菜单名称

	@SerializedName("list")
	public ArrayList<JuniorTeacherSeekPointTypeListItem> list;

	@SerializedName("type")
	public String type;
	
}
