/*
 * The head view's currentFilterType decides which filter a popup choice goes to. The positions and
 * the item are written straight into the head view's fields, and applyFilter then sends the
 * request.
 */
package com.sybelio.teacher.view;

import com.sybelio.teacher.bean.NameAndId;
import com.sybelio.utils.StringUtils;

/**
 * Takes a choice from the cascade popup into the head view's knowledge or type filter and sends
 * the new request. A question type carries the knowledge tab it belongs to; choosing one of
 * another tab rebuilds the knowledge list for that tab and clears the knowledge choice.
 */
class FilterChangeListener implements CascadePopupWindow.CascadeListener {

	final TeacherKnowledgeHeadView headView;

	FilterChangeListener(TeacherKnowledgeHeadView headView) {
		this.headView = headView;
	}

	@Override
	public void onCascadeSelected(NameAndId item, int position, int childPosition) {
		if (StringUtils.isStringEquals(headView.currentFilterType, TeacherKnowledgeHeadView.KNOWLEDGE_TYPE)) {
			headView.knowledgeSelected = position;
			headView.knowledgeChildIndex = childPosition;
			headView.knowledgeItem = item;
		} else if (StringUtils.isStringEquals(headView.currentFilterType, TeacherKnowledgeHeadView.QUESTION_TYPE)) {
			headView.typeSelected = position;
			headView.typeChildIndex = childPosition;
			headView.typeItem = item;
			// Position 0 skips the tab check, so the first type entry keeps the knowledge list; an
			// item linked to another tab rebuilds the list and resets both knowledge indices to 0,
			// while knowledgeItem keeps its value.
			if (position > 0 && item.getLinktype() != headView.selectedKnowledgeTab) {
				headView.knowledgeItems = TeacherKnowledgeHeadView.accessBuildKnowledgeItems(headView, item.getLinktype());
				headView.knowledgeSelected = 0;
				headView.knowledgeChildIndex = 0;
			}
		}
		// Runs for every choice, even when the filter type matches neither branch.
		headView.applyFilter();
	}
}
