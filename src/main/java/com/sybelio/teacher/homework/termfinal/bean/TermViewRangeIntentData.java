/*
 * Serializable pair of range groups and a unit ids string, both non-null by default.
 */
package com.sybelio.teacher.homework.termfinal.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TermViewRangeIntentData implements Serializable {
	public List<TermViewRangeBean> beanList = new ArrayList<>();
	public String unitIds = "";
}
