/*
 * Gson model for one question's aggregated data: a sequence label, a group flag, a next-in-group
 * value, accuracy, question id, a sub-content list and a count waiting for correction. Every field
 * is private behind a getter and setter pair, and keys missing from the JSON leave numbers at zero
 * and references null.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TeacherHomeworkQuestionDataInfo implements Serializable {
	
	/**
	 * Kept as a string, so numeric ordering or arithmetic needs parsing first.
	 */
	@SerializedName("seq")
	private String seq;
	
	/**
	 * Stored as an int, so a JSON true or false here makes Gson throw instead of mapping it to 1
	 * or 0.
	 */
	@SerializedName("is_group")
	private int is_group;
	
	@SerializedName("group_next")
	private int group_next;
	
	@SerializedName("accuracy")
	private float accuracy;
	
	@SerializedName("question_id")
	private String question_id;
	
	@SerializedName("sub_content_datas")
	private List<TeacherHomeworkSubContentInfo> sub_content_datas;
	
	/**
	 * An absent key gives 0, which cannot be told apart from an explicit zero.
	 */
	@SerializedName("wait_crt_count")
	private int wait_crt_count;

	public String getSeq() {
		return seq;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public int getIs_group() {
		return is_group;
	}

	public void setIs_group(int is_group) {
		this.is_group = is_group;
	}

	public int getGroup_next() {
		return group_next;
	}

	public void setGroup_next(int group_next) {
		this.group_next = group_next;
	}

	public float getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(float accuracy) {
		this.accuracy = accuracy;
	}

	public String getQuestion_id() {
		return question_id;
	}

	public void setQuestion_id(String question_id) {
		this.question_id = question_id;
	}

	public List<TeacherHomeworkSubContentInfo> getSub_content_datas() {
		return sub_content_datas;
	}

	public void setSub_content_datas(
			List<TeacherHomeworkSubContentInfo> sub_content_datas) {
		this.sub_content_datas = sub_content_datas;
	}

	public int getWait_crt_count() {
		return wait_crt_count;
	}

	public void setWait_crt_count(int wait_crt_count) {
		this.wait_crt_count = wait_crt_count;
	}

}
