/*
 * Handles a choice in the publish-time dialog: it always closes the dialog, then option 0 writes a
 * fixed label into publishTimeText, option 1 opens the time picker, and other indices do nothing.
 */
package com.sybelio.teacher.view;

import android.content.DialogInterface;

class ConfirmTimeDialogListener
	implements DialogInterface.OnClickListener
{

	final HomeworkConfirmTimeSelectView view;

	ConfirmTimeDialogListener(HomeworkConfirmTimeSelectView view)
	{
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		view.publishDialog.dismiss();
		switch (which)
		{
		case 0:
			view.publishTimeText.setText("\u5B66\u751F\u63D0\u4EA4\u540E\u516C\u5E03");
			break;
		case 1:
			view.showPublishTimePicker();
			break;
		default:
			break;
		}
	}
}
