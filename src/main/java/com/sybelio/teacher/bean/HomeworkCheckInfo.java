/*
 * Pairs a question id with a list of Boolean results. Both the constructor and setResult store the
 * given list itself, not a copy.
 */
package com.sybelio.teacher.bean;

import java.util.ArrayList;

public class HomeworkCheckInfo {

    private String mQuestionId;
    private ArrayList<Boolean> result;

    public HomeworkCheckInfo(String questionId, ArrayList<Boolean> result){
        this.mQuestionId = questionId;
        this.result = result;
    }

    public String getmQuestionId() {
		return mQuestionId;
	}

	public void setmQuestionId(String mQuestionId) {
		this.mQuestionId = mQuestionId;
	}

	public ArrayList<Boolean> getResult() {
		return result;
	}

	public void setResult(ArrayList<Boolean> result) {
		this.result = result;
	}
}
