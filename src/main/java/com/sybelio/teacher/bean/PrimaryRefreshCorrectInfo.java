/*
 * Holds a question id, a homework type and the list of student items to refresh, all set through
 * setters.
 */
package com.sybelio.teacher.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PrimaryRefreshCorrectInfo implements Serializable {
	private String qid;

	// 需要刷新的学生
	private ArrayList<PrimaryRefreshCorrectItem> users = new ArrayList<PrimaryRefreshCorrectItem>();

	private String homeworkType;

	public String getQid() {
		return qid;
	}

	public void setQid(String qid) {
		this.qid = qid;
	}

	public ArrayList<PrimaryRefreshCorrectItem> getUsers() {
		return users;
	}

	/**
	 * Replaces the list reference, so passing null makes getUsers return null instead of the empty
	 * starting list.
	 */
	public void setUsers(ArrayList<PrimaryRefreshCorrectItem> users) {
		this.users = users;
	}

	public String getHomeworkType() {
		return homeworkType;
	}

	public void setHomeworkType(String homeworkType) {
		this.homeworkType = homeworkType;
	}
}
