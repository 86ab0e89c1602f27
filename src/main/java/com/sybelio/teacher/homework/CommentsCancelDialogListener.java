/*
 * Cancel listener passed to the comments confirm dialog; its click takes no action.
 */
package com.sybelio.teacher.homework;

import com.sybelio.library.dialog.AlertDialogFactory;

class CommentsCancelDialogListener implements AlertDialogFactory.OnButtonClickListener {
	final CommentsHeaderClickListener owner;

	CommentsCancelDialogListener(CommentsHeaderClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {
	}

}
