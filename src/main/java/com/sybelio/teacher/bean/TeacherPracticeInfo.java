/*
 * Holds one homework practice as Gson maps it from JSON: ids, duration, title and type, counts and
 * average score, question groups and question boxes, and display flags. Some fields are public and
 * read directly, while the rest are private and reached through getters and setters named after
 * their JSON keys. Every serialized name matches its field name except has_localize_score, which
 * fills localizeScore.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TeacherPracticeInfo implements Serializable {
	
	@SerializedName(value = "homework_id")
	public String homework_id;
	
	@SerializedName(value = "duration")
	public int duration;
	
	@SerializedName(value = "title")
	private String title;
	
	@SerializedName(value = "practice_type")
	private String practice_type;
	
	@SerializedName(value = "number_type")
	private int number_type;

	/**
	 * Kept as an int rather than a boolean, so it holds whatever number the JSON sends, and 0 when
	 * the key is absent.
	 */
	@SerializedName(value = "include_subjective")
	private int include_subjective;
	
	/**
	 * Public and read directly, with no getter. It stays null when the JSON has no groups key,
	 * because the field has no default list.
	 */
	@SerializedName(value = "groups")
	public List<TeacherHomeworkQuestionGroupInfo> groups;
	
	@SerializedName(value = "number_total")
	private int number_total;
	
	@SerializedName(value = "word_count")
	private int word_count;
	
	@SerializedName(value = "avg_score")
	private int avg_score;

	@SerializedName(value = "finished_count")
	private int finished_count;
	
	/**
	 * This list is private and reached only through getQuestion_boxes and setQuestion_boxes. The
	 * getter returns the stored list itself, so changes made through it change this object.
	 */
	@SerializedName(value = "question_boxes")
	private List<TeacherHomeworkQuestionBoxInfo> question_boxes;
	
	@SerializedName(value = "show_type")
	public int show_type;

	/**
	 * The JSON key has_localize_score fills a field with a different name, so the field can be
	 * renamed only if the annotation keeps the key.
	 */
	@SerializedName(value = "has_localize_score")
	public boolean localizeScore;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPractice_type() {
		return practice_type;
	}

	public void setPractice_type(String practice_type) {
		this.practice_type = practice_type;
	}

	public int getNumber_type() {
		return number_type;
	}

	public void setNumber_type(int number_type) {
		this.number_type = number_type;
	}

	public int getInclude_subjective() {
		return include_subjective;
	}

	public void setInclude_subjective(int include_subjective) {
		this.include_subjective = include_subjective;
	}

	public int getAvg_score() {
		return avg_score;
	}

	public void setAvg_score(int avg_score) {
		this.avg_score = avg_score;
	}

	public List<TeacherHomeworkQuestionBoxInfo> getQuestion_boxes() {
		return question_boxes;
	}

	public void setQuestion_boxes(List<TeacherHomeworkQuestionBoxInfo> question_boxes) {
		this.question_boxes = question_boxes;
	}

	public int getNumber_total() {
		return number_total;
	}

	public void setNumber_total(int number_total) {
		this.number_total = number_total;
	}

	public int getWord_count() {
		return word_count;
	}

	public void setWord_count(int word_count) {
		this.word_count = word_count;
	}

	public int getFinished_count() {
		return finished_count;
	}

	public void setFinished_count(int finished_count) {
		this.finished_count = finished_count;
	}
}
