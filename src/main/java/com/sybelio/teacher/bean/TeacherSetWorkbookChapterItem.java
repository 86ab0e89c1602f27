/*
 * Describes one node of a workbook chapter tree as read by Gson, with an id, a name, parent and
 * subject ids, a leaf flag and a nested list of child nodes of the same type, so a whole tree
 * deserialises recursively from one JSON object.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeacherSetWorkbookChapterItem {

	@SerializedName("_id")
	private String _id;
	@SerializedName("name")
	private String name;
	@SerializedName("parent_id")
	private String parent_id;
	@SerializedName("subject_id")
	private String subject_id;
	/**
	 * This primitive defaults to false when the JSON omits "is_leaf", so a node without the flag
	 * reads as a non-leaf.
	 */
	@SerializedName("is_leaf")
	private boolean is_leaf;
	/**
	 * This list is null rather than empty when the JSON has no "children" key, so code walking the
	 * tree needs a null check at every level.
	 */
	@SerializedName("children")
	private List<TeacherSetWorkbookChapterItem> children;

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParent_id() {
		return parent_id;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	public String getSubject_id() {
		return subject_id;
	}

	public void setSubject_id(String subject_id) {
		this.subject_id = subject_id;
	}

	public boolean is_leaf() {
		return is_leaf;
	}

	public void setIs_leaf(boolean is_leaf) {
		this.is_leaf = is_leaf;
	}

	public List<TeacherSetWorkbookChapterItem> getChildren() {
		return children;
	}

	public void setChildren(List<TeacherSetWorkbookChapterItem> children) {
		this.children = children;
	}

}
