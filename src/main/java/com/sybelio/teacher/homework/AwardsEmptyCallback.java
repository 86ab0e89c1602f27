package com.sybelio.teacher.homework;

import com.sybelio.library.dialog.AlertDialogFactory;

/**
 * Dialog action that leaves all state unchanged when chosen.
 */
class AwardsEmptyCallback implements AlertDialogFactory.OnButtonClickListener {
	final HeaderButtonListener owner;

	AwardsEmptyCallback(HeaderButtonListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {
	}

}
