/*
 * Right title bar button of the chat screen: it opens GroupListActivity for the group being
 * chatted with, passing the fragment's toChatGroupId. A detached fragment has no activity to build
 * the intent from, so the tap is ignored.
 */
package com.sybelio.teacher.module.chat;

import android.content.Intent;
import android.view.View;

// 标题栏右侧：查看群成员
class TitleBarRightClickListener implements View.OnClickListener {
    final TeacherEaseChatFragment fragment;

    TitleBarRightClickListener(TeacherEaseChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), GroupListActivity.class);
        intent.putExtra(GroupListActivity.EXTRA_GROUP_ID, fragment.toChatGroupId);
        fragment.startActivity(intent);
    }
}
