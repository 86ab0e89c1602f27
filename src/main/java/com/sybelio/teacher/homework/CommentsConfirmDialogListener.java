package com.sybelio.teacher.homework;

import com.sybelio.library.dialog.CommonDialog.DialogCallback;

/**
 * Confirming the repeat-comment prompt submits the comments.
 */
class CommentsConfirmDialogListener implements DialogCallback {
	final CommentsHeaderClickListener owner;

	CommentsConfirmDialogListener(CommentsHeaderClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {
		owner.activity.submitComments();
	}

}
