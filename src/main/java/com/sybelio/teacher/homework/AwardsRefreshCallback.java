package com.sybelio.teacher.homework;

import com.sybelio.library.dialog.CommonDialog.DialogCallback;

/**
 * Dialog confirm action that submits the awards of the owning listener's activity.
 */
class AwardsRefreshCallback implements DialogCallback {
	final HeaderButtonListener owner;

	AwardsRefreshCallback(HeaderButtonListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {
		owner.activity.submitAwards();
	}

}
