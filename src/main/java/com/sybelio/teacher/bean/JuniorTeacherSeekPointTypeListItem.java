/*
 * Second-level tab entry: sub_name and name default to empty strings, so they read non-null when
 * their keys are missing, while list has no default.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *标签（考察知识，重难点设置，掌握情况）二级信息结构
 * 
 */
public class JuniorTeacherSeekPointTypeListItem implements Serializable{

	@SerializedName("sub_name")
	public String sub_name = ""; 

	@SerializedName("name")
	public String name = ""; 
	@SerializedName("list")
	public ArrayList<JuniorTeacherSeekPointListItem> list;
	
}
