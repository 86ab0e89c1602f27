/*
 * Top of the tab response: a result string and tab_data. Each tab nests type lists, then point
 * lists, then single seek-point entries.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *标签（考察知识，重难点设置，掌握情况）信息结构
 * 
 */
public class JuniorTeacherSeekPointTabDetailInfo  implements Serializable{

	@SerializedName("result")
	public String result;

	@SerializedName("tab_data")
	public ArrayList<JuniorTeacherSeekPointTabDetailItem> tab_data;
}
