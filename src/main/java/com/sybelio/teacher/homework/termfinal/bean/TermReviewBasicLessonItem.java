/*
 * Gson-mapped lesson of a basic review preview, holding its id, sentence strings and
 * TermReviewBasicCategoryItem categories. With no defaults set, either list stays null when its
 * JSON key is absent.
 */
package com.sybelio.teacher.homework.termfinal.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TermReviewBasicLessonItem implements Serializable {
		@SerializedName("lessonId")
		public String lessonId;
		@SerializedName("sentences")
		public ArrayList<String> sentences;
		@SerializedName("categories")
		public ArrayList<TermReviewBasicCategoryItem> categories;
}
