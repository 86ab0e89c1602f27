/*
 * Fills GroupListActivity's member list: teachers first, then parents, with the adapter's divider
 * placed after the teachers. It then refreshes the adapter and reports success. Another response
 * type or a null list still clears the members and reports success with none. Both paths skip a
 * finishing activity.
 */
package com.sybelio.teacher.module.chat;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.GroupUserListResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.bean.GroupUserList;

// 群成员：老师在前，家长在后
class GroupMembersResponseListener implements RequestCallback {
	final GroupListActivity activity;

	GroupMembersResponseListener(GroupListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		if (activity.isFinishing()) {
			return;
		}
		// Cleared first so a reload replaces the members instead of adding to them.
		activity.members.clear();
		if (response instanceof GroupUserListResponse) {
			GroupUserList list = ((GroupUserListResponse) response).getGroupUserList();
			if (list != null) {
				if (list.getTeacher_list() != null) {
					activity.members.addAll(list.getTeacher_list());
				}
				// For example, 3 teachers and 5 parents give divider 3 and 8 members. When the
				// list is null, the divider keeps its old value.
				activity.memberAdapter.setDividerPosition(activity.members.size());
				if (list.getParent_list() != null) {
					activity.members.addAll(list.getParent_list());
				}
			}
		}
		activity.memberAdapter.setParents(activity.members);
		activity.memberAdapter.notifyDataSetChanged();
		activity.showLoadResult(true, "");
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		if (!activity.isFinishing()) {
			activity.showLoadResult(false, errorMsg);
		}
	}
}
