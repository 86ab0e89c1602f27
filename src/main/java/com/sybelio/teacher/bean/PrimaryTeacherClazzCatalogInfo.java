/*
 * Wraps a result string and a list of class catalog items read from the clazz_list key. The list
 * is null when that key is missing.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PrimaryTeacherClazzCatalogInfo implements Serializable {	
	
	@SerializedName("result")
	public String result;	
	@SerializedName("clazz_list")
	public ArrayList<PrimaryTeacherClazzCatalogItem> clazz_list;
}
