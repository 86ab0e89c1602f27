/*
 * Back button of the chat title bar: it finishes the activity holding the chat fragment and does
 * nothing once the fragment is detached from it.
 */
package com.sybelio.teacher.module.chat;

import android.view.View;

// 标题栏返回
class TitleBarLeftClickListener implements View.OnClickListener {
    final TeacherEaseChatFragment fragment;

    TitleBarLeftClickListener(TeacherEaseChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
