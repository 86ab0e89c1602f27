/*
 * Serializable experience and level snapshot for a teacher, filled by Gson from snake_case keys.
 * The int fields default to 0 and the two flags to false when their keys are absent from the JSON.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeacherUserExp implements Serializable {

	/** 升级所需经验值 */
	@SerializedName("exp_need")
	public int exp_need;
	/** 当前经验值 */
	@SerializedName("exp_now")
	public int exp_now;
	/** 当前等级级别 */
	@SerializedName("level_id")
	public int level_id;
	/** 当前等级名称 */
	@SerializedName("level_name")
	public String level_name;
	/** 是否升级 */
	@SerializedName("is_up_level")
	public boolean is_up_level = false;
	/** 经验值变化状况 */
	@SerializedName("exp_type")
	public int exp_type;
	/** 经验是否增加 */
	@SerializedName("exp_is_add")
	public boolean exp_is_add = false;
}
