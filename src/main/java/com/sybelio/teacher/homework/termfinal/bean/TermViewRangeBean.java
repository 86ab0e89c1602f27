/*
 * A titled group of TermViewRangeDetailBean entries. The constructor stores the caller's list
 * directly in place of the empty default.
 */
package com.sybelio.teacher.homework.termfinal.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TermViewRangeBean implements Serializable {
	public String title = "";
	public List<TermViewRangeDetailBean> detailBeanList = new ArrayList<>();

	public TermViewRangeBean(String title, List<TermViewRangeDetailBean> detailBeanList) {
		this.title = title;
		this.detailBeanList = detailBeanList;
	}
}
