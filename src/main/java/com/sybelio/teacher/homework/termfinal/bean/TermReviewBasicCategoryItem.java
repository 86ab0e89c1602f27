/*
 * Gson-mapped category of a basic review lesson, holding its numeric id, display name and icon
 * string, and Serializable so it can be written out with its lesson.
 */
package com.sybelio.teacher.homework.termfinal.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TermReviewBasicCategoryItem implements Serializable {
		@SerializedName("categoryId")
		public long categoryId;
		@SerializedName("categoryName")
		public String categoryName;
		@SerializedName("icon")
		public String icon;
}
