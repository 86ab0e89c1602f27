/*
 * Holds one catalog node of a book as Gson maps it: id, name, parent id, level, type, a child flag
 * and a list of children of the same type. Nodes therefore nest into a tree of any depth. Level
 * and type stay raw strings. has_child is read from JSON on its own and is not worked out from
 * children.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeacherSetBookChapterItem {
	
	@SerializedName(value = "_id")
	private String _id;
	
	@SerializedName(value = "name")
	private String name;
	
	@SerializedName(value = "parent_id")
	private String parent_id;
	
	@SerializedName(value = "node_level")
	private String node_level;
	
	@SerializedName(value = "node_type")
	private String node_type;
	
	/**
	 * Taken directly from JSON, so it can say true while children is null or empty. Check both
	 * before descending.
	 */
	@SerializedName(value = "has_child")
	private boolean has_child;
	
	/**
	 * A recursive list in which each child is another TeacherSetBookChapterItem. It is null when
	 * the key is absent, so code that walks the tree must check it before iterating.
	 */
	@SerializedName(value = "children")
	private List<TeacherSetBookChapterItem> children;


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

	public String getNode_level() {
		return node_level;
	}

	public void setNode_level(String node_level) {
		this.node_level = node_level;
	}

	/**
	 * This boolean getter uses the is prefix, unlike getHas_child in TeacherSHFirstLevelNodeInfo.
	 */
	public boolean isHas_child() {
		return has_child;
	}

	public void setHas_child(boolean has_child) {
		this.has_child = has_child;
	}

	public String getParent_id() {
		return parent_id;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	public String getNode_type() {
		return node_type;
	}

	public void setNode_type(String node_type) {
		this.node_type = node_type;
	}

	public List<TeacherSetBookChapterItem> getChildren() {
		return children;
	}

	public void setChildren(List<TeacherSetBookChapterItem> children) {
		this.children = children;
	}

}
