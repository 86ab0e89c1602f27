package com.sybelio.teacher.view.multitype;

import android.view.View;

/**
 * Row click handler that ignores the clicked view and calls the fragment's openBookAndUnit.
 */
class BookNameClickListener implements View.OnClickListener {
	final BookNameAdapter owner;

	BookNameClickListener(BookNameAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.fragment.openBookAndUnit();
	}
}
