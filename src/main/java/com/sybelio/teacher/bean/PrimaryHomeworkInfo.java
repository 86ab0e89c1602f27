/*
 * Holds one homework question's identifiers and settings: question, homework and class ids, a
 * type, a subjective flag, a display type, per-student answer lists and the current page type.
 * Everything is set through setters rather than JSON annotations.
 */
package com.sybelio.teacher.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PrimaryHomeworkInfo implements Serializable {

	private String qid;

	private String homeworkId;

	private String clazzId;

	private String homeworkType;

	// y/n
	private boolean subjective;

	private int showType;

	/**
	 * Null until setStudent_homework_infos is called. The getter returns the same list reference.
	 * Java serialization of this object also writes the list, whose element type is Serializable.
	 */
	private ArrayList<PrimaryStudentHomeworkInfo> student_homework_infos;

	private String currentPageType;

	/**
	 * Public and mutable with no accessor, so any holder of the object can move it. It starts at
	 * the first position, 0.
	 */
	public int studentIndex = 0;// 滑动到的item.

	public String getQid() {
		return qid;
	}

	public void setQid(String qid) {
		this.qid = qid;
	}

	public int getShowType() {
		return showType;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}

	public ArrayList<PrimaryStudentHomeworkInfo> getStudent_homework_infos() {
		return student_homework_infos;
	}

	public void setStudent_homework_infos(ArrayList<PrimaryStudentHomeworkInfo> student_homework_infos) {
		this.student_homework_infos = student_homework_infos;
	}

	public String getHomeworkType() {
		return homeworkType;
	}

	public void setHomeworkType(String homeworkType) {
		this.homeworkType = homeworkType;
	}

	public boolean isSubjective() {
		return subjective;
	}

	public void setSubjective(boolean subjective) {
		this.subjective = subjective;
	}

	public String getHomeworkId() {
		return homeworkId;
	}

	public void setHomeworkId(String homeworkId) {
		this.homeworkId = homeworkId;
	}

	public String getClazzId() {
		return clazzId;
	}

	public void setClazzId(String clazzId) {
		this.clazzId = clazzId;
	}

	public String getCurrentPageType() {
		return currentPageType;
	}

	public void setCurrentPageType(String currentPageType) {
		this.currentPageType = currentPageType;
	}

}
