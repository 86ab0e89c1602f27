package com.sybelio.teacher.homework;

import com.sybelio.library.dialog.CommonDialog.DialogCallback;

/**
 * Dialog action that leaves all state unchanged when chosen.
 */
class AwardsEmptyCallback implements DialogCallback {
	final HeaderButtonListener owner;

	AwardsEmptyCallback(HeaderButtonListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {
	}

}
