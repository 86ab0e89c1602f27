/*
 * Stores group members' nicknames and avatars when the member list request succeeds. Teachers and
 * then parents are merged into one list, and each member is written to GroupUserDao under their
 * Hyphenate user id, together with the whole member as JSON. A response of another type, or one
 * with no list, stores nothing, and errors are ignored.
 */
package com.sybelio.teacher.module.chat;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.GroupUserListResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.bean.GroupUserList;
import com.sybelio.teacher.module.cache.GroupUserDao;
import com.sybelio.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

// 群成员的昵称和头像存入本地，聊天行按环信id取用
class ChatInfoResponseListener implements RequestCallback {
	final TeacherEaseChatActivity activity;

	ChatInfoResponseListener(TeacherEaseChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		if (!(response instanceof GroupUserListResponse)) {
			return;
		}
		GroupUserList list = ((GroupUserListResponse) response).getGroupUserList();
		if (list == null) {
			return;
		}
		// A null sublist is skipped; for example, two teachers and a null parent list store two
		// rows.
		List<GroupUserList.GroupUserInfo> users = new ArrayList<GroupUserList.GroupUserInfo>();
		if (list.getTeacher_list() != null) {
			users.addAll(list.getTeacher_list());
		}
		if (list.getParent_list() != null) {
			users.addAll(list.getParent_list());
		}
		GroupUserDao dao = GroupUserDao.getInstance(1);
		for (GroupUserList.GroupUserInfo user : users) {
			// The JSON copy keeps every field of the member, not only the name and image.
			dao.insertUser(user.getEase_mob_user_id(), user.getName(), user.getImg_url(),
					JsonUtils.getGson().toJson(user));
		}
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		// 拿不到成员信息时聊天照常，只是显示默认昵称和头像
	}
}
