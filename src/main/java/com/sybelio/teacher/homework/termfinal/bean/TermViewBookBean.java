/*
 * Book descriptor for the term review screens. The constructor sets the name, id and term type,
 * and leaves ancestor type, image and series id empty for callers to assign.
 */
package com.sybelio.teacher.homework.termfinal.bean;

import java.io.Serializable;

public class TermViewBookBean implements Serializable {
	public String book_name;
	public String book_id;
	/**
	 * The constructor always overwrites this default of 1 with its termType argument.
	 */
	public int termType = 1;
	public String ancestor_type = "";
	public String book_img = "";
	public String series_id = "";

	public TermViewBookBean(String book_name, String book_id, int termType) {
		this.book_name = book_name;
		this.book_id = book_id;
		this.termType = termType;
	}
}
