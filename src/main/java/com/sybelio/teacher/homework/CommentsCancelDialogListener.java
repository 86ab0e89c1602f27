package com.sybelio.teacher.homework;

import com.sybelio.library.dialog.CommonDialog.DialogCallback;

/**
 * Declining the repeat-comment prompt leaves the comments unsubmitted.
 */
class CommentsCancelDialogListener implements DialogCallback {
	final CommentsHeaderClickListener owner;

	CommentsCancelDialogListener(CommentsHeaderClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {
	}

}
