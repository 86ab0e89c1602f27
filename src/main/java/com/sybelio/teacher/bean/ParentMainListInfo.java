/*
 * Holds the parent main-screen payload that Gson fills from JSON. It has top-level values such as
 * points and URLs, and a list of ParentMainGroup entries. Each group can carry its own subject
 * items and ClazzFunctionList entries. Fields marked @Expose with @SerializedName map to
 * snake_case keys. A Gson instance that requires @Expose skips the unannotated fields. Every class
 * here is Serializable, so a whole parsed tree can go through Java serialization.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ParentMainListInfo implements Serializable {
	
	/**
	 * One entry of a group's function list. index is a boxed Integer, so a missing key leaves it
	 * null rather than 0.
	 */
	public static class ClazzFunctionList implements Serializable{		
		@Expose
		@SerializedName("function_type")
		public String functionType;
		@Expose
		@SerializedName("text")
		public String text;
		@Expose
		@SerializedName("index")
		public Integer index;
		@Expose
		@SerializedName("function_key")
		public String functionKey;
	}
	
	public static class ParentMainGroup implements Serializable {
		@Expose
		@SerializedName("group_id")
		public String groupId;
		@Expose
		@SerializedName("ease_mob_group_id")
		public String easeMobGroupId;
		@Expose
		@SerializedName("ease_mob_group_name")
		public String easeMobGroupName;
		@Expose
		@SerializedName("ease_mob_group_ico")
		public String easeMobGroupIco;
		@Expose
		@SerializedName("ease_mob_group_ext_info")
		public String easeMobGroupExtInfo;
		@Expose
		@SerializedName("ease_mob_group_ext_info_is_new")
		public Boolean easeMobGroupExtInfoIsNew;

		/**
		 * Boxed Integer and Boolean fields in this class stay null when their key is missing, so
		 * unboxing them needs a null check first.
		 */
		@Expose
		@SerializedName("clazz_type")
		public Integer clazzType;
		/**
		 * Starts as an empty list, but an explicit JSON null for this key replaces it with null.
		 */
		@Expose
		@SerializedName("ease_mob_group_subject_list")
		public List<SubjectItem> ease_mob_group_subject_list = new ArrayList<SubjectItem>();
		@Expose
		@SerializedName("ease_mob_group_open_available")
		public Boolean easeMobGroupOpenAvailable;
		@Expose
		@SerializedName("ease_mob_group_send_available")
		public Boolean easeMobGroupSendAvailable;
		@Expose
		@SerializedName("ease_mob_group_create")
		public Boolean easeMobGroupCreate;
		@Expose
		@SerializedName("parent_count")
		public Integer parentCount;
		/**
		 * Primitive long, so a missing clazz_id leaves 0 rather than null.
		 */
		@Expose
		@SerializedName("clazz_id")
		public long clazzId;		
		
		// 本地标志，是否是添加临时班级
		public boolean is_add_temp_group = false;
		
		/**
		 * Unlike the subject list, this one starts null and stays null when the key is absent.
		 */
		@Expose
		@SerializedName("clazz_function_list")
		public List<ClazzFunctionList> clazzFunctionList = null;
	}

	public long time_diff;
	// 群列表
	public List<ParentMainGroup> ease_mob_group_list;
	public boolean is_default;
	public long service_time;
	public String top_notice_content;

	@Expose
	@SerializedName("total_integral")
	public int totalIntegral;

	@Expose
	@SerializedName("integral_url")
	public String integralUrl;

	@Expose
	@SerializedName("flower_url")
	public String flowerUrl;

}
