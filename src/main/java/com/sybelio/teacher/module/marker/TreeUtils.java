/*
 * Turns annotated data objects into TreeNode lists for TreeAdapter. buildNodes and createNodes
 * read each object's annotated fields by reflection; buildNodes and linkNodes then join nodes
 * whose name equals another's id as child and parent. buildFlatTree and flattenTree order the
 * linked nodes depth-first from each root and expand the top levels. collectVisibleNodes keeps the
 * ones whose parent is expanded, refreshing their arrow icons.
 */
package com.sybelio.teacher.module.marker;

import android.util.Log;

import com.sybelio.teacher.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TreeUtils {
	public static <T>List<TreeNode> buildFlatTree(List<T> datas,
			int defaultExpandedLevels) 
					throws IllegalArgumentException, IllegalAccessException {
		List<TreeNode> result = new ArrayList<TreeNode>();
		List<TreeNode> nodes = buildNodes(datas);

		
		// With defaultExpandedLevels 1, roots are collected at depth 1 and expanded, so their
		// children show while grandchildren stay hidden.
		List<TreeNode> rootNodes = getRootNodes(nodes);
		for (TreeNode node : rootNodes) {
			collectRecursive(result, node, defaultExpandedLevels,1);
		}
		return result;
	}
	

	public static <T>List<TreeNode> flattenTree(
			List<TreeNode> datas,int defaultExpandedLevels) {
		List<TreeNode> result = new ArrayList<TreeNode>();
		// linkNodes skips children already present, so relinking a list that includes linked
		// nodes, as addItems does, adds no duplicate children.
		List<TreeNode> nodes = linkNodes(datas);
		List<TreeNode> rootNodes = getRootNodes(nodes);
		for (TreeNode node : rootNodes) {
			collectRecursive(result, node, defaultExpandedLevels, 1);
		}
		return result;
	}
	
	public static List<TreeNode> collectVisibleNodes(List<TreeNode> allNodes) {
		List<TreeNode> visibleNodes = new ArrayList<TreeNode>();
		for (TreeNode node : allNodes) {
			// Checking only the direct parent suffices because collapsing a node also collapses
			// its descendants.
			if (node.isRoot() || node.isParentExpanded()) {
				updateIcon(node);
				visibleNodes.add(node);
			}
		}
		return visibleNodes;
	}
	
	public static <T>List<TreeNode> buildNodes(List<T> datas)
			throws IllegalArgumentException, IllegalAccessException {
		List<TreeNode> nodes = new ArrayList<TreeNode>();
		for (T data : datas) {
			String id = "";
            String name = "";
            String label = null;
            Object obj = null;
            int type = -1;
            int contents = -1;
			// getDeclaredFields covers only the object's own class, not superclasses; an id from a
			// null field becomes the string null.
			Field[] fields = data.getClass().getDeclaredFields();
			for (Field f : fields) {
				if (f.getAnnotation(NodeId.class) != null) {
					f.setAccessible(true);
					id = f.get(data) + "";
					Log.e("id", id);
				}
				if (f.getAnnotation(RuntimeFieldTag.class) != null) {
					f.setAccessible(true);
					name = f.get(data) + "";
				}
				if (f.getAnnotation(NodeLabel.class) != null) {
					f.setAccessible(true);
					label = (String) f.get(data);
					Log.e("label", label + "");
				}
				if (f.getAnnotation(RuntimeFieldMarker.class) != null) {
					f.setAccessible(true);
					obj = f.get(data);
					Log.e("obj", obj + "");
				}
				if (f.getAnnotation(NodeType.class) != null) {
					f.setAccessible(true);
					type = f.getInt(data);
					Log.e("contents", type + "");
				}
				if (f.getAnnotation(RuntimeFieldFlag.class) != null) {
					f.setAccessible(true);
					contents = f.getInt(data);
					Log.e("contents", contents + "");
				}
				// Stops scanning once every value was found; a field left unmatched keeps its
				// default, such as id empty or type -1.
				if (!id.equals("") && !name.equals("") && label != null && obj != null
						&& type != -1&& contents !=-1) {
					break;
				}
			}
			
			// The NodeLabel value becomes the node's value, the RuntimeFieldMarker object its tag
			// and the RuntimeFieldFlag int its indent.
			nodes.add(new TreeNode(id, name, label, obj,type,contents));
		}

		// Pairwise pass: a later node whose name equals an earlier node's id becomes its child;
		// the reverse match makes the earlier node the child. Example: A(id 1, name 0) then B(id
		// 2, name 1) makes B a child of A.
		for (int i = 0; i < nodes.size(); i++) {
			TreeNode node = nodes.get(i);
			for (int j = i + 1; j < nodes.size(); j++) {
				TreeNode n = nodes.get(j);
				if (n.getName().equals(node.getId())) {
					node.getChildren().add(n);
					n.setParent(node);
				} else if (n.getId().equals(node.getName())) {
					n.getChildren().add(node);
					node.setParent(n);
				}
			}
		}

		for (TreeNode n : nodes) {
			updateIcon(n);
		}
		return nodes;
	}
	
	/**
	 * Same field reading as buildNodes but without linking, so the returned nodes have no parents
	 * or children yet.
	 */
	public static <T>List<TreeNode> createNodes(List<T> datas)
			throws IllegalArgumentException, IllegalAccessException {
		List<TreeNode> nodes = new ArrayList<TreeNode>();
		for (T data : datas) {
			String id = "";
            String name = "";
            String label = null;
            Object obj = null;
            int type = -1;
            int contents = -1;
			Field[] fields = data.getClass().getDeclaredFields();
			for (Field f : fields) {
				if (f.getAnnotation(NodeId.class) != null) {
					f.setAccessible(true);
					id = f.get(data) + "";
				}
				if (f.getAnnotation(RuntimeFieldTag.class) != null) {
					f.setAccessible(true);
					name = f.get(data) + "";
				}
				if (f.getAnnotation(NodeLabel.class) != null) {
					f.setAccessible(true);
					label = (String) f.get(data);
				}
				if (f.getAnnotation(RuntimeFieldMarker.class) != null) {
					f.setAccessible(true);
					obj = f.get(data);
				}
				if (f.getAnnotation(NodeType.class) != null) {
					f.setAccessible(true);
					type = f.getInt(data);
				}
				if (f.getAnnotation(RuntimeFieldFlag.class) != null) {
					f.setAccessible(true);
					contents = f.getInt(data);
				}
				if (!id.equals("") && !name.equals("") && label != null && obj != null
						&& type != -1&& contents !=-1) {
					break;
				}
			}
			
			nodes.add(new TreeNode(id, name, label, obj,type,contents));
		}
		for (TreeNode n : nodes) {
			updateIcon(n);
		}
		return nodes;
	}
	
	public static List<TreeNode> linkNodes(List<TreeNode> nodes) {
		TreeNode node = null;
		TreeNode n = null;
		for (int i = 0; i < nodes.size(); i++) {
			node = nodes.get(i);
			for (int j = i + 1; j < nodes.size(); j++) {
				n = nodes.get(j);
				if (n.getName().equals(node.getId())) {
					if (!containsNode(node.getChildren(), n)){
						node.getChildren().add(n);
						n.setParent(node);
					}
				} else if (n.getId().equals(node.getName())) {
					if (!containsNode(n.getChildren(), node)){
						n.getChildren().add(node);
						node.setParent(n);
					}
				}
			}
		}
		return nodes;
	}

	/**
	 * Compares by id, not identity, so two distinct nodes with one id count as the same child.
	 */
	public static boolean containsNode(List<TreeNode> children, TreeNode node){
		if (children == null || children.size() == 0){
			return false;
		}
		for (int j = 0; j < children.size(); j++) {
			if (children.get(j).getId().equals(node.getId())){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Roots are nodes with no parent after linking; their order follows the input list.
	 */
	private static List<TreeNode> getRootNodes(List<TreeNode> nodes) {
		List<TreeNode> rootNodes = new ArrayList<TreeNode>();
		for (TreeNode node : nodes) {
			if (node.isRoot()) {
				rootNodes.add(node);
			}
		}
		return rootNodes;
	}

	/**
	 * Pre-order walk: roots start at depth 1, and a node is expanded when its depth is at most
	 * defaultExpandedLevels; with 0 nothing is expanded and existing states stay.
	 */
	private static void collectRecursive(List<TreeNode> nodes, TreeNode node, int defaultExpandedLevels, int deepth) {
		nodes.add(node);
		if (defaultExpandedLevels >= deepth){
			node.setExpanded(true);
		}
		if (!node.isLeaf()) {
			for (int i = 0; i < node.getChildren().size(); i++) {
				collectRecursive(nodes, node.getChildren().get(i), defaultExpandedLevels, deepth + 1);
			}
		}
	}
	
	/**
	 * For type 0 the arrow depends only on expansion: up when expanded, down otherwise, leaves
	 * included; other types use up or down for parents and the right arrow for leaves.
	 */
	private static void updateIcon(TreeNode node) {
		if (node.getType() == 0) {
			if (node.getChildren().size() > 0 && node.isExpanded()) {
				node.setIcon(R.drawable.teacher_arrow_blue_up);
			} else if (node.getChildren().size() > 0 && !node.isExpanded()) {
				node.setIcon(R.drawable.teacher_down_arrow);
			} else if (node.getChildren().size() == 0 && !node.isExpanded()) {
				node.setIcon(R.drawable.teacher_down_arrow);
			} else if (node.getChildren().size() == 0 && node.isExpanded()) {
				node.setIcon(R.drawable.teacher_arrow_blue_up);
			} else {
				node.setIcon(R.drawable.teacher_arrow_right);
			}
		} else {
			if (node.getChildren().size() > 0 && node.isExpanded()) {
				node.setIcon(R.drawable.teacher_arrow_blue_up);
			} else if (node.getChildren().size() > 0 && !node.isExpanded()) {
				node.setIcon(R.drawable.teacher_down_arrow);
			} else {
				node.setIcon(R.drawable.teacher_arrow_right);
			}
		}
	}

}
