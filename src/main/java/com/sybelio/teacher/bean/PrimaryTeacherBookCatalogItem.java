/*
 * Describes one unit in a book catalog with its id, name and default flag.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrimaryTeacherBookCatalogItem implements Serializable {

	@SerializedName("unitId")
	public String unitId;
	@SerializedName("unitName")
	public String unitName;
	@SerializedName("defaultUnit")
	public boolean defaultUnit;
	/**
	 * Starts at -1 and keeps it when the key is absent, so a missing rate differs from a real 0.
	 */
	@SerializedName("reachRate")
	public int reachRate = -1;
}
