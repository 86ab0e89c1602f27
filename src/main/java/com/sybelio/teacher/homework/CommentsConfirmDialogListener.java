/*
 * Confirm listener for the dialog shown when a group was already commented; clicking it submits
 * the comments through the owner's activity.
 */
package com.sybelio.teacher.homework;

import com.sybelio.library.dialog.AlertDialogFactory;

class CommentsConfirmDialogListener implements AlertDialogFactory.OnButtonClickListener {
	final CommentsHeaderClickListener owner;

	CommentsConfirmDialogListener(CommentsHeaderClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {
		owner.activity.submitComments();
	}

}
