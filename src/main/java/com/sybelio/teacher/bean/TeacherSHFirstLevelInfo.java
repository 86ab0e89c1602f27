/*
 * Holds the first level of a teaching-material tree as Gson maps it: a result string, the
 * first-level nodes, the ancestor and its type, and titles for the ancestor and for the first
 * level. The three ANCESTOR_TYPE constants are string values of the kind ancestor_type carries.
 * Nothing here checks ancestor_type against them, so it holds any string the JSON sends.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TeacherSHFirstLevelInfo implements Serializable{
	/**
	 * These are plain strings. Compare them with getAncestor_type using equals, not ==, because
	 * Gson creates a new String for each parsed value.
	 */
	public static final String ANCESTOR_TYPE_BOOK = "BOOK";
	public static final String ANCESTOR_TYPE_WORKBOOK = "WORKBOOK";
	public static final String ANCESTOR_TYPE_CLASSIC_BOOK = "CLASSIC_BOOK";
	
	@SerializedName(value = "result")
	private String result;

	/**
	 * A list of TeacherSHFirstLevelNodeInfo, each of which can be parceled on its own. It is null
	 * when the key is absent.
	 */
	@SerializedName(value = "first_level_nodes")
	private ArrayList<TeacherSHFirstLevelNodeInfo> first_level_nodes;

	@SerializedName(value = "ancestor")
	private TeacherSHAncestorInfo ancestor;

	/**
	 * The raw string from JSON, and null when the key is absent, so call equals on the constant
	 * rather than on this value.
	 */
	@SerializedName(value = "ancestor_type")
	private String ancestor_type;
	
	@SerializedName(value = "ancestor_title")
	private String ancestor_title;
	
	@SerializedName(value = "first_level_title")
	private String first_level_title;
	
	public String getFirst_level_title() {
		return first_level_title;
	}

	public void setFirst_level_title(String first_level_title) {
		this.first_level_title = first_level_title;
	}

	public String getAncestor_title() {
		return ancestor_title;
	}

	public void setAncestor_title(String ancestor_title) {
		this.ancestor_title = ancestor_title;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getAncestor_type() {
		return ancestor_type;
	}

	public void setAncestor_type(String ancestor_type) {
		this.ancestor_type = ancestor_type;
	}

	public ArrayList<TeacherSHFirstLevelNodeInfo> getFirst_level_nodes() {
		return first_level_nodes;
	}

	public void setFirst_level_nodes(ArrayList<TeacherSHFirstLevelNodeInfo> first_level_nodes) {
		this.first_level_nodes = first_level_nodes;
	}

	public TeacherSHAncestorInfo getAncestor() {
		return ancestor;
	}

	public void setAncestor(TeacherSHAncestorInfo ancestor) {
		this.ancestor = ancestor;
	}
}
