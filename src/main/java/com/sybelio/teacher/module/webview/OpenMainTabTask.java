/*
 * Opens the main teacher screen on a chosen tab and finishes the current activity. The tab is
 * passed as a fragment class under "fragment_open_type".
 */
package com.sybelio.teacher.module.webview;

import android.content.Intent;

import com.sybelio.teacher.main.PrimaryTeacherFirstPageWebviewFragment;
import com.sybelio.teacher.main.TeacherMainActivity;
import com.sybelio.teacher.main.TeacherPersonalCenterFragmentNew;
import com.sybelio.teacher.main.chat.TeacherChatFragment;

class OpenMainTabTask implements Runnable {
    final TeacherCommonWebViewFragment fragment;
    final int openType;

    OpenMainTabTask(TeacherCommonWebViewFragment fragment1, int openType1) {
        fragment = fragment1;
        openType = openType1;
    }

    @Override
    public void run() {
        Intent intent = new Intent(fragment.getActivity(), TeacherMainActivity.class);
        // openType 0 selects the first-page fragment and 1 the chat fragment; any other value,
        // such as 2 or -1, selects the personal center.
        Class fragmentType = openType == 0 ? PrimaryTeacherFirstPageWebviewFragment.class :
                openType == 1 ? TeacherChatFragment.class : TeacherPersonalCenterFragmentNew.class;
        intent.putExtra("fragment_open_type", fragmentType);
        fragment.startActivity(intent);
        // Finishing after the start removes this web view screen from the back stack.
        fragment.getActivity().finish();
    }
}
