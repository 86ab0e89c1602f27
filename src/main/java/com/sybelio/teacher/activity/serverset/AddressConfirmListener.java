/*
 * Joins the two fields into one address, saves it, switches to the custom slot and ends the
 * session, in that order.
 */
package com.sybelio.teacher.activity.serverset;

import android.view.View;

import com.sybelio.config.ServerConfig;
import com.sybelio.teacher.AppConfig;
import com.sybelio.teacher.data.LoginManager;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;

/**
 * Confirm button: stores the typed address (with ":port" when a port is given) as the custom
 * server, selects that server slot and logs out, the same way as the single-field address screen.
 */
class AddressConfirmListener implements View.OnClickListener {

	final TeacherAddressSettingActivity activity;

	AddressConfirmListener(TeacherAddressSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String address = activity.addressInput.getText().toString().trim();
		String port = activity.portInput.getText().toString().trim();
		// Only the address is required; an empty port just leaves ":port" off.
		if (StringUtils.isEmpty(address)) {
			CustomToast.showToast("输入内容不能为空").show();
			return;
		}
		PreferenceUtil.putString("shared_preferences_set", "middle_network_address",
				StringUtils.isEmpty(port) ? address : address + ":" + port);
		AppConfig.switchServer(5);
		// serverType is "custom" at this point, since the stored address is never empty.
		ServerConfig.setEnvironment(AppConfig.serverType);
		LoginManager.logout(activity);
	}
}
