/*
 * Names one module and the units it contains. Gson fills both fields, and they keep an empty name
 * and an empty unit list when their keys are absent.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PrimaryModule implements Serializable {

	@SerializedName("moduleName")
	private String mModuleName = "";
	@SerializedName("units")
	private List<PrimaryUnit> mUnits = new ArrayList<PrimaryUnit>();

	public List<PrimaryUnit> getUnits() {
		return mUnits;
	}

	public String getModuleName() {
		return mModuleName;
	}
}
