/*
 * Serializable record for one phone contact, with Gson field names fixed by the annotations; the
 * loader fills it from the contacts provider, the adapter displays and selects it, and the
 * comparator orders it by sortLetters.
 */
package com.sybelio.teacher.module.contacts;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Contact implements Serializable {

	@SerializedName("name")
	private String name;      //显示名称
	@SerializedName("number")
	private String number;    //联系人电话
	/**
	 * Raw value of the provider's sort column as read by LoadContactsTask, possibly null or blank.
	 */
	@SerializedName("sortKey")
	private String sortKey;
	/**
	 * Must be non-null and non-empty before sorting or display, because the comparator and section
	 * methods read it directly.
	 */
	@SerializedName("sortLetters")
	private String sortLetters;  //显示数据拼音的首字母

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}
}
