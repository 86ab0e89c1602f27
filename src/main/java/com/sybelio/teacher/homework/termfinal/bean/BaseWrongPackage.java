/*
 * Contract for a wrong-question package: raw data storage, plus a package selection flag and a
 * setter that applies one selection state to all its questions.
 */
package com.sybelio.teacher.homework.termfinal.bean;

/**
 * 错题包接口
 */
public interface BaseWrongPackage {
	void setRawData(String data);

	String getRawData();

	boolean isSelected();

	void setSelected(boolean selected);

	void setAllQuestionSelected(boolean selected);
}
