/*
 * Renders rows of a tree list on top of TreeAdapter, which receives the ListView, data and default
 * expand level and provides the inflater field used here. getNodeView reuses recycled rows through
 * a holder kept in the view tag. It fills the indent image, node icon and label from the TreeNode
 * and bolds only depth-zero nodes. addItems and clear only pass through to the parent.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.module.marker.TreeAdapter;
import com.sybelio.teacher.module.marker.TreeNode;

import java.util.List;

public class BookTreeAdapter<T> extends TreeAdapter<T> {

	private final class TreeViewHolder {
		TextView nameView;
		ImageView iconView;
		ImageView tipIcon; // 缩进图标
	}

	public BookTreeAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel)
			throws IllegalArgumentException, IllegalAccessException {
		super(mTree, context, datas, defaultExpandLevel);
	}

	/**
	 * A recycled row carries its holder in the view tag, so every call refills all three views.
	 * The typeface is set in both branches because a reused row may still show bold text from a
	 * root node.
	 */
	@Override
	public View getNodeView(TreeNode node, int position, View convertView, ViewGroup parent) {
		TreeViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.teacher_set_book_tree_item, parent, false);
			viewHolder = new TreeViewHolder();
			viewHolder.iconView = (ImageView) convertView.findViewById(R.id.teacher_set_book_tree_icon);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.teacher_book_tree_name);
			viewHolder.tipIcon = (ImageView) convertView.findViewById(R.id.teacher_set_book_tree_tip);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TreeViewHolder) convertView.getTag();
		}
		// getIndent and getIcon are passed as drawable resource ids, so each must return a valid
		// resource.
		viewHolder.tipIcon.setImageResource(node.getIndent());
		viewHolder.iconView.setImageResource(node.getIcon());
		viewHolder.nameView.setText(node.getValue());

		if (node.getDepth() == 0) {
			viewHolder.nameView.setTypeface(Typeface.DEFAULT_BOLD);
		} else {
			viewHolder.nameView.setTypeface(Typeface.DEFAULT);
		}

		return convertView;
	}

	@Override
	public void addItems(List<T> datas) {
		super.addItems(datas);
	}

	@Override
	public void clear() {
		super.clear();
	}

}
