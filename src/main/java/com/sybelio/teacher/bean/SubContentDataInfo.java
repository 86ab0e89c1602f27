/*
 * Serializable answer record for one question. Gson fills the sequence, answerability,
 * correctness, per-blank correctness and answers from annotated keys. Position, small-unit index
 * and question id have no SerializedName, so Gson matches them only by their own field names;
 * otherwise they are set through their setters.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SubContentDataInfo implements Serializable {
	private int mQuestionPos;//问题的位置。
	private int mSmallUnitIndex;//用于自由题多个横线坑时区分组。
	private String mQuestionId;//问题ID

	@SerializedName("seq")
	private String seq;//问题序号
	@SerializedName("can_answer")
	private int can_answer;//题目是否能答题：0：不能答题，1：可以答题
	/**
	 * Integer codes from its comment: 0 wrong, 1 right, -2 not answerable. An absent key leaves 0,
	 * which reads as wrong.
	 */
	@SerializedName("is_right")
	private int is_right;//0代表题目回答错误，1代表题目回答正确，-2代表题目无法作答
	@SerializedName("is_blank_right_list")
	private List<Integer> is_blank_right_list;//表示题目小坑是否回答正确（此属性适用于有小坑的题型）：0代表答错，1代表答对,如果是中式翻译题，0代表没翻译，1代表翻译了
	/**
	 * The element type is Object, so Gson produces generic values (strings, doubles, booleans,
	 * lists or maps) and callers must cast. For example, a JSON 1 arrives as the Double 1.0.
	 */
	@SerializedName("answers")
	private List<Object> answers;//答案
	public int getmQuestionPos() {
		return mQuestionPos;
	}
	public void setmQuestionPos(int position) {
		this.mQuestionPos = position;
	}

	public int getmSmallUnitIndex() {
		return mSmallUnitIndex;
	}
	public void setmSmallUnitIndex(int mSmallUnitIndex) {
		this.mSmallUnitIndex = mSmallUnitIndex;
	}
	public String getSeq() {
		return seq;
	}
	public void setSeq(String seq) {
		this.seq = seq;
	}
	public int getCan_answer() {
		return can_answer;
	}
	public void setCan_answer(int can_answer) {
		this.can_answer = can_answer;
	}
	public int getIs_right() {
		return is_right;
	}
	public void setIs_right(int is_right) {
		this.is_right = is_right;
	}
	public List<Integer> getIs_blank_right_list() {
		return is_blank_right_list;
	}
	public void setIs_blank_right_list(List<Integer> is_blank_right_list) {
		this.is_blank_right_list = is_blank_right_list;
	}
	public List<Object> getAnswers() {
		return answers;
	}
	public void setAnswers(List<Object> answers) {
		this.answers = answers;
	}
	public String getmQuestionId() {
		return mQuestionId;
	}
	public void setmQuestionId(String mQuestionId) {
		this.mQuestionId = mQuestionId;
	}
}
