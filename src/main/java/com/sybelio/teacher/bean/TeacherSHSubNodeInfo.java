/*
 * Gson builds the tree recursively. children holds nodes of this same class, so any depth is read.
 * action is typed Object, so Gson turns it into whatever JSON type it finds: maps, lists, strings,
 * booleans, or doubles for numbers.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A node of the assign tree: id, name, tip ("REC", "NEW"), the action it opens with its
 * parameters, and its children. mParentId is filled in locally when the tree is flattened.
 */
public class TeacherSHSubNodeInfo implements Serializable {

	@SerializedName("_id")
	private String _id;

	@SerializedName("name")
	private String name;

	@SerializedName("tip")
	private String tip;

	@SerializedName("action_type")
	private String action_type;

	@SerializedName("action")
	private Object action;

	@SerializedName("children")
	private ArrayList<TeacherSHSubNodeInfo> children;

	/**
	 * Has no SerializedName, so Gson matches it to a key named mParentId. Without that key it
	 * stays null until setmParentId is called.
	 */
	private String mParentId;

	public String get_id() {
		return _id;
	}

	public String getName() {
		return name;
	}

	public String getTip() {
		return tip;
	}

	public String getAction_type() {
		return action_type;
	}

	public Object getAction() {
		return action;
	}

	public ArrayList<TeacherSHSubNodeInfo> getChildren() {
		return children;
	}

	public String getmParentId() {
		return mParentId;
	}

	public void setmParentId(String mParentId) {
		this.mParentId = mParentId;
	}
}
