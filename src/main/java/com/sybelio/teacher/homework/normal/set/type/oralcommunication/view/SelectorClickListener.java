/*
 * Toggles an OralComInfoItemView's selection when its selector button is clicked, then redraws the
 * button before notifying onToggle.
 */
package com.sybelio.teacher.homework.normal.set.type.oralcommunication.view;

import android.view.View;

class SelectorClickListener implements View.OnClickListener {

	final OralComInfoItemView itemView;

	SelectorClickListener(OralComInfoItemView view) {
		this.itemView = view;
	}

	@Override
	public void onClick(View v) {
		if (itemView.listener != null) {
			// Nothing flips while no listener is set, so the button never changes state without
			// the listener knowing.
			itemView.selected = !itemView.selected;
			itemView.refreshSelectorView();
			itemView.listener.onToggle();
		}
	}

}
