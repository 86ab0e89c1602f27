/*
 * Book, unit and section ids and names are set through setters, while question and video ids are
 * added to the lists the getters return; the lists start empty and are never replaced, so the same
 * list objects stay in use for the whole life of the bean.
 */
package com.sybelio.teacher.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A book section of the homework being put together, with the questions and videos chosen in it.
 */
public class PrimarySaveBook {

	private String bookId;
	private String bookName;
	private String unitId;
	private String unitName;
	private String sectionId;
	private String sectionName;
	/**
	 * Created when the object is built, so getmQuestionIds never returns null.
	 */
	private List<String> mQuestionIds = new ArrayList<String>();
	private List<String> videos = new ArrayList<String>();

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public void setSectionId(String sectionId) {
		this.sectionId = sectionId;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public List<String> getmQuestionIds() {
		return mQuestionIds;
	}

	public List<String> getVideos() {
		return videos;
	}
}
