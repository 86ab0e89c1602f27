/*
 * Pairs an answer string with a list of student homework details. Both stay null until their
 * setters run.
 */
package com.sybelio.teacher.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PrimaryStudentHomeworkInfo implements Serializable {

	private ArrayList<PrimaryStudentHomeworkDetail> users;

	private String answer;

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public ArrayList<PrimaryStudentHomeworkDetail> getUsers() {
		return users;
	}

	public void setUsers(ArrayList<PrimaryStudentHomeworkDetail> users) {
		this.users = users;
	}
}
