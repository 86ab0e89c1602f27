package com.sybelio.teacher.view;

import android.view.View;

class TabItemClickListenerCopy implements View.OnClickListener {
	
	final TeacherCommonTabView tabView;
	final TeacherCommonTabItemView itemView;
	
	TabItemClickListenerCopy(TeacherCommonTabView tabView, TeacherCommonTabItemView itemView) {
		this.tabView = tabView;
		this.itemView = itemView;
	}

	@Override
	public void onClick(View v) {
		// The item's tag must hold an Integer and the tab view's listener must be set. Otherwise
		// the click throws.
		tabView.listener.onTabIndexClick((Integer) itemView.getTag());
	}
}
