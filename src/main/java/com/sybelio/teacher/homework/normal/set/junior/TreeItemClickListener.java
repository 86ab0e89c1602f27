/*
 * Forwards taps on the chapter tree to the detail fragment. Only a leaf whose tag is a
 * TeacherSHSubNodeInfo reaches openSubNode.
 */
package com.sybelio.teacher.homework.normal.set.junior;

import com.sybelio.teacher.bean.TeacherSHSubNodeInfo;
import com.sybelio.teacher.module.marker.TreeAdapter;
import com.sybelio.teacher.module.marker.TreeNode;

/**
 * A tap on a leaf of the chapter tree opens that node's question page; other nodes only fold or
 * unfold.
 */
class TreeItemClickListener implements TreeAdapter.OnNodeClickListener {
    final JuniorTeacherSetHomeworkDetailFragment fragment;

    TreeItemClickListener(JuniorTeacherSetHomeworkDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNodeClick(TreeNode node, int position) {
        // The instanceof check also rejects a null tag, so a leaf without sub-node info does
        // nothing here.
        if (node.isLeaf() && node.getTag() instanceof TeacherSHSubNodeInfo) {
            fragment.openSubNode((TeacherSHSubNodeInfo) node.getTag());
        }
    }
}
