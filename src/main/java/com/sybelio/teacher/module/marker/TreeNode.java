/*
 * Holds one tree entry: its id, name, value, type, icon and tag, plus parent and child links set
 * by TreeUtils. Depth, root and leaf status are derived from those links, and expansion state
 * drives which nodes TreeAdapter shows.
 */
package com.sybelio.teacher.module.marker;

import java.util.ArrayList;
import java.util.List;

public class TreeNode {
	private String id;
	/**
	 * TreeUtils matches a node's name against another node's id to find its parent.
	 */
	private String name = "";
	private String value;
	/**
	 * Filled from the field annotated RuntimeFieldFlag when built by TreeUtils.
	 */
	private int indent; 
	private int type;
	private int icon;
	private Object tag;
	
	private TreeNode parent;
	private int level;
	
	private boolean expanded = false;
	private List<TreeNode> children = new ArrayList<TreeNode>();

	public TreeNode() {
		
	}
	
	public TreeNode(String id, String name , String value) {
		this.id = id;
		this.name = name;
		this.value = value;
	}
	
	public TreeNode(String id, String name , String value,Object tagValue,int type , int indent) {
		this.id = id;
		this.name = name;
		this.value = value;
		this.tag = tagValue;
		this.type = type;
		this.indent = indent;
	}
	
	public int getIndent() {
		return indent;
	}

	public void setIndent(int indent) {
		this.indent = indent;
	}

	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public int getIcon() {
		return icon;
	}

	public boolean isExpanded() {
		return expanded;
	}
	public List<TreeNode> getChildren() {
		return children;
	}
	public void setChildren(List<TreeNode> children) {
		this.children = children;
	}
	public TreeNode getParent() {
		return parent;
	}
	public void setParent(TreeNode parent) {
		this.parent = parent;
	}
	public boolean isRoot() {
		return parent == null;
	}
	
	/**
	 * False for roots, which are shown regardless.
	 */
	public boolean isParentExpanded() {
		return parent == null ? false : parent.isExpanded();
	}
	
	public boolean isLeaf() {
		return children.size() == 0;
	}
	
	/**
	 * Counts ancestors recursively: a root is 0, its child 1.
	 */
	public int getDepth() {
		return parent == null ? 0 : parent.getDepth() + 1;
	}
	
	/**
	 * Collapsing cascades to every descendant, so reopening a node shows its children collapsed;
	 * expanding affects only this node.
	 */
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
		if (!expanded) {
			for (TreeNode child : children) {
				child.setExpanded(expanded);
			}
		}
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}
	
}
