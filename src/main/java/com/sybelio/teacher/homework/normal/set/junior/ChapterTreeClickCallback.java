/*
 * Opens the choice question page for a leaf chapter. It passes the fragment's html5Url, the
 * chapter's id and name, and the kind "workbook".
 */
package com.sybelio.teacher.homework.normal.set.junior;

import com.sybelio.teacher.bean.TeacherSetWorkbookChapterItem;
import com.sybelio.teacher.module.marker.TreeAdapter;
import com.sybelio.teacher.module.marker.TreeNode;

/**
 * A tap on a lesson (leaf) of the workbook's chapter tree opens its questions; other rows only
 * fold or unfold.
 */
class ChapterTreeClickCallback implements TreeAdapter.OnNodeClickListener {
    final JuniorTeacherSetHomeWorkbookDetailFragment fragment;

    ChapterTreeClickCallback(JuniorTeacherSetHomeWorkbookDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNodeClick(TreeNode node, int position) {
        // Inner nodes are ignored, and so are leaves whose tag is not a chapter item.
        if (node.isLeaf() && node.getTag() instanceof TeacherSetWorkbookChapterItem) {
            TeacherSetWorkbookChapterItem chapter = (TeacherSetWorkbookChapterItem) node.getTag();
            fragment.openChoiceQuestion(fragment.html5Url, chapter.get_id(), chapter.getName(), "workbook");
        }
    }
}
