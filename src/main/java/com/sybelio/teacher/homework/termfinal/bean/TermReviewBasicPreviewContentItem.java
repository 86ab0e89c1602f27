/*
 * One stage of a basic review preview as parsed by Gson: question count, stage id and name,
 * content type, description lines and the TermReviewBasicLessonItem lessons it covers.
 */
package com.sybelio.teacher.homework.termfinal.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TermReviewBasicPreviewContentItem implements Serializable {
		@SerializedName("questionCount")
		public int questionCount;
		@SerializedName("stageId")
		public int stageId;
		@SerializedName("stageName")
		public String stageName;
		@SerializedName("contentType")
		public String contentType;
		/**
		 * Both lists have no default, so they stay null rather than empty when the JSON leaves
		 * them out.
		 */
		@SerializedName("descriptions")
		public ArrayList<String> descriptions;
		@SerializedName("lessonList")
		public ArrayList<TermReviewBasicLessonItem> lessonList;
}
