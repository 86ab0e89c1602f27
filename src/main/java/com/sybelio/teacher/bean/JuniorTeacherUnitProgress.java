/*
 * Teaching-progress entry for one unit: a title, a url and the per-class rows, which are read from
 * the JSON key process_list into items.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 教学进度单项数据结构
 * 
 */
public class JuniorTeacherUnitProgress implements Serializable {

	/**
	 * One class row: its id and name, three int counts, and isAssign read from the key is_assign.
	 */
	public static class JuniorTeacherUnitProgressItem implements Serializable {

		@SerializedName("clazz_id")
		public long clazz_id;

		@SerializedName("clazz_name")
		public String clazz_name;

		@SerializedName("pass_great_cnt")
		public int pass_great_cnt;

		@SerializedName("low_cnt")
		public int low_cnt;

		@SerializedName("none_cnt")
		public int none_cnt;

		/**
		 * Stays false when is_assign is absent.
		 */
		@SerializedName("is_assign")
		public boolean isAssign = false;
	}

	@SerializedName("title")
	public String title = "";

	@SerializedName("process_list")
	public List<JuniorTeacherUnitProgressItem> items = new ArrayList<>();

	@SerializedName("url")
	public String url = "";

}
