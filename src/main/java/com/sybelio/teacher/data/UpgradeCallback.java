/*
 * Decides whether to show the client upgrade image. The response must be a ClientUpgradeResponse
 * with at least one image URL and a non-empty upgrade version. The image is then shown when no
 * version is stored yet or when compareVersions puts the stored one below the server's. Errors are
 * ignored.
 */
package com.sybelio.teacher.data;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.ClientUpgradeResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.bean.TeacherClientUpgradeImageData;
import com.sybelio.teacher.module.util.CommonUtils;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;

class UpgradeCallback implements RequestCallback {

	final UpgradeLauncher launcher;

	UpgradeCallback(UpgradeLauncher u) {
		launcher = u;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		if (response instanceof ClientUpgradeResponse) {
			TeacherClientUpgradeImageData data = ((ClientUpgradeResponse) response).getUpgradeImageData();
			if (data != null) {
				if (data.getImage_url() != null && data.getImage_url().size() > 0) {

					String localVersion = PreferenceUtil.getString("shared_preferences_set", "client_upgrade_version", "");
					String serverVersion = data.getUpgrade_version();

					if (!StringUtils.isEmpty(serverVersion))
					  {

						if (!StringUtils.isEmpty(localVersion))
						  {

							// Only a negative comparison shows the image; zero or above leaves it
							// hidden.
							if (CommonUtils.compareVersions(localVersion, serverVersion) < 0)
							  {
								launcher.showUpgradeImage(data);
							}
						} else {

							launcher.showUpgradeImage(data);
						}
					}

				}
			}
		}
	}

	@Override
	public void onError(int errorCode, String description) {
	}
}
