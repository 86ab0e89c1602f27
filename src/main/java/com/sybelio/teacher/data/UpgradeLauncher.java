/*
 * Fetches upgrade-image data with a TeacherInfoParameter request and, through UpgradeCallback,
 * opens TeacherClientUpgradeImageActivity with that data under UPGRADE_DATA_KEY.
 */
package com.sybelio.teacher.data;

import android.content.Context;
import android.content.Intent;

import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.api.TeacherInfoParameter;
import com.sybelio.teacher.bean.TeacherClientUpgradeImageData;
import com.sybelio.teacher.main.TeacherClientUpgradeImageActivity;
import com.sybelio.utils.PreferenceUtil;

public class UpgradeLauncher {

	private Context context;
	public static final String UPGRADE_DATA_KEY = "key_client_upgrade_data";

	public void start(Context context) {
		// Kept for showUpgradeImage, which the callback calls later and which starts its activity
		// from this context, so start must run first.
		this.context = context;

		TeacherApiDispatcher.dispatch(new TeacherInfoParameter(), new UpgradeCallback(this));
	}

	void showUpgradeImage(TeacherClientUpgradeImageData upgradeImageData) {
		// The shown version is stored before launching, so later checks in UpgradeCallback compare
		// the server version against it.
		PreferenceUtil.putString("shared_preferences_set", "client_upgrade_version", upgradeImageData.getUpgrade_version());
		Intent intent = new Intent(context, TeacherClientUpgradeImageActivity.class);
		intent.putExtra(UPGRADE_DATA_KEY, upgradeImageData);
		context.startActivity(intent);
	}


}
