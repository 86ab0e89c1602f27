/*
 * Backs a ListView with an expandable tree built from annotated data objects. The constructor
 * flattens the data depth-first into allNodes, derives the shown subset visibleNodes, and installs
 * a TreeItemClickListener that toggles nodes on tap. Each toggle or addition recomputes
 * visibleNodes and notifies the list. Subclasses supply row views, which getView indents by node
 * depth.
 */
package com.sybelio.teacher.module.marker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public abstract class TreeAdapter<T> extends BaseAdapter {
	protected Context context;
	protected List<TreeNode> allNodes;
	protected List<TreeNode> visibleNodes;

	protected LayoutInflater inflater;
	
	OnNodeClickListener nodeClickListener;
	
	public void setOnNodeClickListener(OnNodeClickListener nodeClickListener) {
		this.nodeClickListener = nodeClickListener;
	}
	
	public TreeAdapter(ListView tree, Context context, List<T> datas , final int defaultExpandLevel)
			throws IllegalArgumentException, IllegalAccessException {
		this.context = context;
		allNodes = TreeUtils.buildFlatTree(datas, defaultExpandLevel);
		visibleNodes = TreeUtils.collectVisibleNodes(allNodes);
		inflater = LayoutInflater.from(context);

		tree.setOnItemClickListener(new TreeItemClickListener(this));
	}

	/**
	 * Leaves do nothing; collapsing also collapses all descendants, so recomputing from allNodes
	 * hides the whole subtree.
	 */
	public void toggleNode(int position) {
		TreeNode selectedNode = visibleNodes.get(position);
		if (selectedNode == null || selectedNode.isLeaf()){
			return;
		}
		selectedNode.setExpanded(!selectedNode.isExpanded());
		visibleNodes = TreeUtils.collectVisibleNodes(allNodes);
		notifyDataSetChanged();
	}


	public static interface OnNodeClickListener {
		void onNodeClick(TreeNode node, int position);
	}
	
	@Override
	public int getCount() {
		return visibleNodes.size();
	}

	@Override
	public Object getItem(int position) {
		return visibleNodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (visibleNodes == null || visibleNodes.size() == 0) {
			return convertView;
		}
		TreeNode node = visibleNodes.get(position);
		View conView = getNodeView(node, position, convertView, parent);
		// 30 pixels of left padding per ancestor: a root gets 0, its grandchild 60.
		conView.setPadding(30 * node.getDepth(), 3, 3, 3);
		return conView;
	}

	public abstract View getNodeView(TreeNode node, int position, View convertView, ViewGroup parent);

	/**
	 * The new nodes are appended to visibleNodes itself, then relinked and flattened with no
	 * default expansion, so a new item can join only parents now visible and existing expanded
	 * states are kept.
	 */
	public void addItems(List<T> items) {
		try {
			List<TreeNode> newNodes = TreeUtils.createNodes(items);
			List<TreeNode> temp = new ArrayList<TreeNode>();
			temp = visibleNodes;
			temp.addAll(newNodes);
			allNodes = TreeUtils.flattenTree(temp, 0);
			visibleNodes = TreeUtils.collectVisibleNodes(allNodes);
			notifyDataSetChanged();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Does not notify the list; call notifyDataSetChanged after it.
	 */
	public void clear(){
		allNodes.clear();
		visibleNodes.clear();
	}
	


}
