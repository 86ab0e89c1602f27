/*
 * Forwards a tap on a row of the chat page's class list to the fragment's presenter, after logging
 * a statistics event.
 */
package com.sybelio.teacher.main.chat;

import android.view.View;
import android.widget.AdapterView;

import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.main.chat.classlist.ClassListContract;

class ChatItemClickListener implements AdapterView.OnItemClickListener {
    final TeacherChatFragment fragment;

    ChatItemClickListener(TeacherChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The raw list position is passed on unchanged, and the fragment's presenter must be a
        // ClassListContract.Presenter or the cast fails.
        StatisticsHelper.logSimple("m_auqgYe72", "o_7xgLXSlj");
        ((ClassListContract.Presenter) fragment.presenter).selectClass(position);
    }
}
