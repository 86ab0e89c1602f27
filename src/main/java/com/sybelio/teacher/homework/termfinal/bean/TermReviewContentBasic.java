/*
 * Basic settings block of the term review content response, holding the class group statuses, the
 * homework day options and the homework content types. Each element type of these three lists
 * carries its own isSelect flag.
 */
package com.sybelio.teacher.homework.termfinal.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TermReviewContentBasic implements Serializable {
	@SerializedName("groupStatus")
	public ArrayList<TermReviewGroupStatus> groupStatus; // 需要展示的groupStatus
	@SerializedName("homeworkDays")
	public ArrayList<TermReviewHomeworkDay> homeworkDays; // 需要展示的作业天数
	@SerializedName("homeworkContent")
	public ArrayList<TermReviewHomeworkContent> homeworkContent;  // 需要展示的作业内容可选择
}
