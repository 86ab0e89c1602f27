/*
 * Handles the teacher-info response. It stores the raw teacher record in TeacherInfoData under the
 * user id and re-sends push tags and alias when needed. It then forwards the TeacherInfo to the
 * listener. A response of any other type, or an error, goes to the listener's onError.
 */
package com.sybelio.teacher.data;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.TeacherInfoResponse;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.notify.manager.TeacherPushManager;
import com.sybelio.utils.PreferenceUtil;

class TeacherInfoCallback implements RequestCallback {

	TeacherInfoManager manager;
	TeacherInfoManager.TeacherInfoListener listener;

	TeacherInfoCallback(TeacherInfoManager t, TeacherInfoManager.TeacherInfoListener l) {
		manager = t;
		listener = l;
	}



	@Override
	public void onSuccess(BaseResponse response) {
		if (response instanceof TeacherInfoResponse) {
			TeacherInfo teacherInfo = ((TeacherInfoResponse) response).getTeacherInfo();
			TeacherInfoData.getInstance().insertOrReplace("" + teacherInfo.user_id, teacherInfo.rawData);

			boolean jpushSucess = PreferenceUtil.getBoolean("shared_preferences_set", "jpush_success", false);

			// jpush_tags wins when non-empty; otherwise umeng_tags is used, and if that is null
			// the tag update is skipped.
			String newTags[] = null;
			if (teacherInfo.jpush_tags == null || teacherInfo.jpush_tags.length == 0) {
				newTags = teacherInfo.umeng_tags;
			} else {
				newTags = teacherInfo.jpush_tags;
			}
			if (newTags != null) {

				boolean needFlush = false;
				String oldTags = PreferenceUtil.getString("shared_preferences_set", "shared_preferences_jpush_tag", "");
				StringBuffer buffer = new StringBuffer();
				int length = newTags.length;
				for (int i = 0; i < length; i++) {
					String newTag = newTags[i];
					buffer.append(newTag).append(",");

					// Substring test against the stored comma-joined text, so a tag contained in
					// an old one counts as present; for example, old "grade10," already contains
					// "grade1".
					if (!oldTags.contains(newTag)) {

						needFlush = true;
					}
				}

				// Tags and alias are also re-sent when the stored success flag is false, even if
				// the tags are unchanged; the stored string then holds each new tag followed by a
				// comma.
				if (needFlush || !jpushSucess) {

					PreferenceUtil.putString("shared_preferences_set", "shared_preferences_jpush_tag", buffer.toString());

					TeacherPushManager.getInstance().addTags(newTags);

					TeacherPushManager.getInstance().setAlias(teacherInfo.user_id + "");
				}

			}

			if (listener != null) {
				listener.onSuccess(teacherInfo);
			}
		}else {
			if(listener !=null)
				listener.onError(response.getErrorCode(), response.toString());
		}
	}

	@Override
	public void onError(int errorCode, String description) {
		if (listener != null) {
			listener.onError(errorCode, description);
		}
	}
}
