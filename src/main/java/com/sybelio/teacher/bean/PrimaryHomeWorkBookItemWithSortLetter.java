/*
 * Pairs a PrimaryHomeWorkBookItem with a sort-letter string. Both are fixed at construction and
 * only read afterward, and getdata returns the wrapped item itself.
 */
package com.sybelio.teacher.bean;

public class PrimaryHomeWorkBookItemWithSortLetter {

	private PrimaryHomeWorkBookItem primaryHomeWorkBookItem;
	private String sortLetter;
	
	public PrimaryHomeWorkBookItemWithSortLetter(PrimaryHomeWorkBookItem item, String sortLetter){
		this.primaryHomeWorkBookItem = item;
		this.sortLetter = sortLetter;
	}
	
	public String getSortLetter(){
		return this.sortLetter;
	}
	
	public PrimaryHomeWorkBookItem getdata(){
		return this.primaryHomeWorkBookItem;
	}
}
