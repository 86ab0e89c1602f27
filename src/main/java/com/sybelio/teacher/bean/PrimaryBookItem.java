/*
 * Describes one book from JSON with display strings, its class level and term, and nested unit and
 * module lists that Gson fills as PrimaryUnit and PrimaryModule objects.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PrimaryBookItem implements Serializable {

	@SerializedName("bookId")
	public String mBookId = "";
	@SerializedName("bookName")
	public String mBookName = "";
	@SerializedName("imgUrl")
	public String mImgUrl = "";
	@SerializedName("imgDomain")
	public String mImgDomain = "";
	@SerializedName("color")
	public String mColor = "";
    @SerializedName("viewContent")
    public String mViewContent = "";
	/**
	 * When their keys are absent, clazzLevel stays 0 and termType stays 1.
	 */
	@SerializedName("clazzLevel")
	public int clazzLevel = 0;
	@SerializedName("termType")
	public int termType = 1;
	@SerializedName("unitList")
	public List<PrimaryUnit> mUnits = new ArrayList<PrimaryUnit>();
	@SerializedName("moduleList")
	public List<PrimaryModule> mModules = new ArrayList<PrimaryModule>();
}
