/*
 * Forwards a row tap to the adapter's OnNodeClickListener, if any, with the node as it was before
 * the tap, then toggles that node's expansion.
 */
package com.sybelio.teacher.module.marker;

import android.view.View;
import android.widget.AdapterView;

class TreeItemClickListener implements android.widget.AdapterView.OnItemClickListener{
	final TreeAdapter owner;
	TreeItemClickListener(TreeAdapter owner){
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (owner.nodeClickListener != null) {
			owner.nodeClickListener.onNodeClick((TreeNode) owner.visibleNodes.get(position), position);
		}
		owner.toggleNode(position);
	}
}
