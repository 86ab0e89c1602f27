/*
 * One dubbing exercise as returned by search. It holds its metadata, its media URLs, key words and
 * grammar, its source book unit, and a local isSelect flag kept next to the mapped fields.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PrimaryTeacherHomeworkDubbingItem implements Serializable {
	@SerializedName("dubbingId")
	public String dubbingId;
	@SerializedName("name")
	public String name;
	@SerializedName("albumName")
	public String albumName;
	@SerializedName("teacherAssignTimes")
	public String teacherAssignTimes;
	@SerializedName("objectiveConfigType")
	public String objectiveConfigType;
	/**
	 * The field is objectiveConfigName, but the JSON key is objectiveConfigTypeName.
	 */
	@SerializedName("objectiveConfigTypeName")
	public String objectiveConfigName;
	@SerializedName("showAssigned")
	public boolean showAssigned;
	/**
	 * This is a String here, unlike the int clazzLevel of the class beans.
	 */
	@SerializedName("clazzLevel")
	public String clazzLevel;
	@SerializedName("summary")
	public String summary;
	@SerializedName("coverUrl")
	public String coverUrl;
	@SerializedName("videoUrl")
	public String videoUrl;
	@SerializedName("seconds")
	public int seconds;
	@SerializedName("sentenceSize")
	public int sentenceSize;
	@SerializedName("topics")
	public ArrayList<String> topics;
	@SerializedName("isCollection")
	public boolean isCollection;
	@SerializedName("keyWords")
	public ArrayList<PrimaryTeacherHomeworkWordItem> keyWords;
	@SerializedName("keyGrammars")
	public ArrayList<PrimaryTeacherHomeworkGrammarItem> keyGrammars;
	@SerializedName("book")
	public Book book;
	/**
	 * The initializer keeps false when the key is absent, because Gson builds the object through
	 * the no-arg constructor.
	 */
	@SerializedName("isNew")
	public boolean isNew = false;
	
	public boolean isSelect = false;

	public class Book implements Serializable {
		@SerializedName("bookId")
		public String bookId;
		@SerializedName("unitId")
		public String unitId;
	}
}
