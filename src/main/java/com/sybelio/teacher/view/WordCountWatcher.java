/*
 * Watches messageEdit and after each change shows its length as "n/100" in messageCountText, and
 * shows a toast when the length is 100 or more.
 */
package com.sybelio.teacher.view;

import android.text.Editable;
import android.text.TextWatcher;

class WordCountWatcher
	implements TextWatcher
{

	final HomeworkConfirmTimeSelectView view;

	WordCountWatcher(HomeworkConfirmTimeSelectView view)
	{
		this.view = view;
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		// Read after the edit is applied, so this is the new length, e.g. typing the 100th
		// character shows 100/100 and the toast.
		int oldLength = view.messageEdit.getText().toString().length();
		view.messageCountText.setText((new StringBuilder()).append(view.messageEdit.getText().toString().length()).append("/100").toString());
		if (oldLength >= 100)
		{
			CustomToast.showToast("\u6700\u591A\u8F93\u5165100\u4E2A\u5B57!").show();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}
}
