/*
 * The reply to a homework-finish query. It holds a result string, a subjective-only flag, student
 * lists split by completion state and part, raw result maps and comment templates. Each student
 * list is stored in compact StudentInfoSimple form. Every list getter except
 * getHw_unfinish_user_simple builds a new List<StudentInfo>, reducing the comment to a has-comment
 * flag and the integral to a positive flag.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PrimaryTeacherHomeworkFinishInfo implements Serializable{
	@SerializedName("result")
	public String result;
	/**
	 * This field is bound to the key hw_undo_user. It is separate from hw_unfinished_user, which
	 * has its own key.
	 */
	@SerializedName("hw_undo_user")
	public List<StudentInfoSimple> hw_unfinish_user;
	@SerializedName("hw_part1_user")
	public List<StudentInfoSimple> hw_part1_user;
	@SerializedName("hw_only_subjective")
	public boolean hw_only_subjective;
	@SerializedName("hw_part2_user")
	public List<StudentInfoSimple> hw_part2_user;
	@SerializedName("hw_part3_user")
	public List<StudentInfoSimple> hw_part3_user;
	@SerializedName("hw_part4_user")
	public List<StudentInfoSimple> hw_part4_user;
	@SerializedName("hw_part0_user")
	public List<StudentInfoSimple> hw_part0_user;
	
	@SerializedName("hw_finished_user")
	public List<StudentInfoSimple> hw_finished_user;
	@SerializedName("hw_unfinished_user")
	public List<StudentInfoSimple> hw_unfinished_user;
	
	/**
	 * Each element is a raw JSON object. Gson decodes its numbers as Double and its nested objects
	 * as maps, so readers must cast.
	 */
	@SerializedName("hw_result_users")
	public ArrayList<Map<String, Object>> hw_result_users;
	
	@SerializedName("hw_comment_template")
	public ArrayList<TeacherCommentItem> hw_comment_template;
	
	
	
	public ArrayList<TeacherCommentItem> getHw_comment_template() {
		return hw_comment_template;
	}
	public void setHw_comment_template(
			ArrayList<TeacherCommentItem> hw_comment_template) {
		this.hw_comment_template = hw_comment_template;
	}
	/**
	 * It returns null when the key was absent. The list it returns is new on each call, so editing
	 * it leaves the field unchanged.
	 */
	public List<StudentInfo> getHw_unfinish_user() {
		if (hw_unfinish_user == null) {
			return null;
		}
		List<StudentInfo> result = new ArrayList<StudentInfo>();
		for (StudentInfoSimple simple : hw_unfinish_user) {
			
			// A comment that is null or "" gives false, and any other text gives true. An integral
			// of 3 gives true, while 0 or a negative value gives false.
			result.add(new StudentInfo(simple.getUser_id(), simple.getUser_name(), simple.getTeacher_comment() != null && !simple.getTeacher_comment().isEmpty(), simple.getIntegral() > 0));
		}
		return result;
	}
	
	/**
	 * This returns the stored list itself, which keeps the comment text and integral value that
	 * the converting getter drops.
	 */
	public List<StudentInfoSimple> getHw_unfinish_user_simple() {
		return hw_unfinish_user;
	}
	
	
	/**
	 * It replaces the list that both getHw_unfinish_user and getHw_unfinish_user_simple read.
	 */
	public void setHw_unfinish_user(List<StudentInfoSimple> hw_unfinish_user) {
		this.hw_unfinish_user = hw_unfinish_user;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	/**
	 * This is the same conversion as getHw_unfinish_user, applied to hw_part0_user.
	 */
	public List<StudentInfo> getHw_part0_user() {
		if (hw_part0_user == null) {
			return null;
		}
		List<StudentInfo> result = new ArrayList<StudentInfo>();
		for (StudentInfoSimple simple : hw_part0_user) {
			
			result.add(new StudentInfo(simple.getUser_id(), simple.getUser_name(), simple.getTeacher_comment() != null && !simple.getTeacher_comment().isEmpty(), simple.getIntegral() > 0));
		}
		return result;
	}
	public void setHw_part0_user(List<StudentInfoSimple> hw_part0_user) {
		this.hw_part0_user = hw_part0_user;
	}
	/**
	 * This is the same conversion, applied to hw_part1_user. It returns null when that list is
	 * null.
	 */
	public List<StudentInfo> getHw_part1_user() {
		if (hw_part1_user == null) {
			return null;
		}
		List<StudentInfo> result = new ArrayList<StudentInfo>();
		for (StudentInfoSimple simple : hw_part1_user) {
			
			result.add(new StudentInfo(simple.getUser_id(), simple.getUser_name(), simple.getTeacher_comment() != null && !simple.getTeacher_comment().isEmpty(), simple.getIntegral() > 0));
		}
		return result;
	}
	public void setHw_part1_user(List<StudentInfoSimple> hw_part1_user) {
		this.hw_part1_user = hw_part1_user;
	}
	public boolean isHw_only_subjective() {
		return hw_only_subjective;
	}
	public void setHw_only_subjective(boolean hw_only_subjective) {
		this.hw_only_subjective = hw_only_subjective;
	}
	/**
	 * This is the same conversion, applied to hw_part2_user.
	 */
	public List<StudentInfo> getHw_part2_user() {
		if (hw_part2_user == null) {
			return null;
		}
		List<StudentInfo> result = new ArrayList<StudentInfo>();
		for (StudentInfoSimple simple : hw_part2_user) {
			
			result.add(new StudentInfo(simple.getUser_id(), simple.getUser_name(), simple.getTeacher_comment() != null && !simple.getTeacher_comment().isEmpty(), simple.getIntegral() > 0));
		}
		return result;
	}
	public void setHw_part2_user(List<StudentInfoSimple> hw_part2_user) {
		this.hw_part2_user = hw_part2_user;
	}
	/**
	 * This is the same conversion, applied to hw_part3_user.
	 */
	public List<StudentInfo> getHw_part3_user() {
		if (hw_part3_user == null) {
			return null;
		}
		List<StudentInfo> result = new ArrayList<StudentInfo>();
		for (StudentInfoSimple simple : hw_part3_user) {
			
			result.add(new StudentInfo(simple.getUser_id(), simple.getUser_name(), simple.getTeacher_comment() != null && !simple.getTeacher_comment().isEmpty(), simple.getIntegral() > 0));
		}
		return result;
	}
	public void setHw_part3_user(List<StudentInfoSimple> hw_part3_user) {
		this.hw_part3_user = hw_part3_user;
	}
	/**
	 * This is the same conversion, applied to hw_part4_user.
	 */
	public List<StudentInfo> getHw_part4_user() {
		if (hw_part4_user == null) {
			return null;
		}
		List<StudentInfo> result = new ArrayList<StudentInfo>();
		for (StudentInfoSimple simple : hw_part4_user) {
			
			result.add(new StudentInfo(simple.getUser_id(), simple.getUser_name(), simple.getTeacher_comment() != null && !simple.getTeacher_comment().isEmpty(), simple.getIntegral() > 0));
		}
		return result;
	}
	public void setHw_part4_user(List<StudentInfoSimple> hw_part4_user) {
		this.hw_part4_user = hw_part4_user;
	}
	/**
	 * This is the same conversion, applied to hw_finished_user.
	 */
	public List<StudentInfo> getHw_finished_user() {
		if (hw_finished_user == null) {
			return null;
		}
		List<StudentInfo> result = new ArrayList<StudentInfo>();
		for (StudentInfoSimple simple : hw_finished_user) {
			
			result.add(new StudentInfo(simple.getUser_id(), simple.getUser_name(), simple.getTeacher_comment() != null && !simple.getTeacher_comment().isEmpty(), simple.getIntegral() > 0));
		}
		return result;
	}
	public void setHw_finished_user(List<StudentInfoSimple> hw_finished_user) {
		this.hw_finished_user = hw_finished_user;
	}
	/**
	 * This reads hw_unfinished_user, not the hw_undo_user list behind getHw_unfinish_user.
	 */
	public List<StudentInfo> getHw_unfinished_user() {
		if (hw_unfinished_user == null) {
			return null;
		}
		List<StudentInfo> result = new ArrayList<StudentInfo>();
		for (StudentInfoSimple simple : hw_unfinished_user) {
			
			result.add(new StudentInfo(simple.getUser_id(), simple.getUser_name(), simple.getTeacher_comment() != null && !simple.getTeacher_comment().isEmpty(), simple.getIntegral() > 0));
		}
		return result;
	}
	public void setHw_unfinished_user(List<StudentInfoSimple> hw_unfinished_user) {
		this.hw_unfinished_user = hw_unfinished_user;
	}
}
