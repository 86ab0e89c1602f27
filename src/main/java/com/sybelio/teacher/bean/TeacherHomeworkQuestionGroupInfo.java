/*
 * Group entry holding a name, a float score, an action string and a raw Map of action parameters,
 * which Gson fills with maps, lists, strings, Booleans or Doubles.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class TeacherHomeworkQuestionGroupInfo implements Serializable {
	@SerializedName("name")
	public String name;
	@SerializedName("score")
	public float score;
	@SerializedName("action")
	public String action;
	@SerializedName("action_params")
	public Map action_params;
}
