/*
 * One seek-point entry: name and id come from JSON, while the m-prefixed fields lack
 * SerializedName, so Gson matches them only by their exact field names.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 重难点和掌握情况数据结构
 * 
 */
public class JuniorTeacherSeekPointItem implements Serializable{

	@SerializedName("name")
	public String name;

	@SerializedName("_id")
	public String id;

	public boolean mIsCheck; // 当前是否被选中
	
	public String mGraspType;  // 当前这一项的类型
	
	public String mParentName;
	public String mSubType;
}
