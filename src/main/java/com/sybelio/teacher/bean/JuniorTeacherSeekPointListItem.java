/*
 * Groups seek-point entries under one grasp_name. The list stays null when the JSON lacks it,
 * since no default is assigned.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 重难点和掌握情况数据结构
 * 
 */
public class JuniorTeacherSeekPointListItem implements Serializable{

	@SerializedName("list")
	public ArrayList<JuniorTeacherSeekPointItem> list;

	@SerializedName("grasp_name")
	public String grasp_name;
	
}
