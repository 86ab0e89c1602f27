/*
 * A Gson-mapped key grammar point: a name and one example sentence.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrimaryTeacherHomeworkGrammarItem implements Serializable{
	@SerializedName("grammarName")
	public String grammarName;
	@SerializedName("exampleSentence")
	public String exampleSentence;
}
