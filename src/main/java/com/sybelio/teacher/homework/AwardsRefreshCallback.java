/*
 * Dialog button listener that, when clicked, submits the awards through the activity held by its
 * HeaderButtonListener owner.
 */
package com.sybelio.teacher.homework;

import com.sybelio.library.dialog.AlertDialogFactory;

class AwardsRefreshCallback implements AlertDialogFactory.OnButtonClickListener {
	final HeaderButtonListener owner;

	AwardsRefreshCallback(HeaderButtonListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {
		owner.activity.submitAwards();
	}

}
