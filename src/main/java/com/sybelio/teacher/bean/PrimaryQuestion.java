/*
 * Holds one question entry from JSON, with an id, a time in seconds, a box id, an answer type,
 * submit ways, a group id and a knowledge point id.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PrimaryQuestion {

	@SerializedName("questionId")
	public String mQuestionId = "";
	@SerializedName("seconds")
	public int mSeconds = 0;
	@SerializedName("questionBoxId")
	public String mQuestionBoxId = "";
	@SerializedName("answerType")	
	public String mAnswerType;
	/**
	 * submitWay is read as a list of integer lists. A missing key keeps the empty outer list.
	 */
	@SerializedName("submitWay")
	public List<List<Integer>> mSubmitWays = new ArrayList<List<Integer>>();	
	@SerializedName("groupId")	
	public long groupId;
	@SerializedName("knowledgePointId")	
	public String mKnowledgePointId = "";
}
