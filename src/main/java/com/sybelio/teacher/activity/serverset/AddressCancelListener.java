/*
 * Click handler bound to one address screen; finishing it leaves the stored address and the
 * selected server untouched.
 */
package com.sybelio.teacher.activity.serverset;

import android.view.View;

/**
 * Cancel button: closes the address screen without saving.
 */
class AddressCancelListener implements View.OnClickListener {

	final TeacherAddressSettingActivity activity;

	AddressCancelListener(TeacherAddressSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
