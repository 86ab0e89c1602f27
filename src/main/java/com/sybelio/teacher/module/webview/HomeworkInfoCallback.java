/*
 * Dialog button listener that opens the primary homework info screen, broadcasts event 1023
 * through EventCenter and then finishes the current activity.
 */
package com.sybelio.teacher.module.webview;

import android.content.Intent;

import com.sybelio.app.EventCenter;
import com.sybelio.library.dialog.AlertDialogFactory.OnButtonClickListener;
import com.sybelio.teacher.homework.normal.check.primary.PrimaryTeacherHomeworkInfoActivity;

class HomeworkInfoCallback implements OnButtonClickListener {
    final TeacherCommonWebViewFragment fragment;

    HomeworkInfoCallback(TeacherCommonWebViewFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public void onClick() {
        Intent intent = new Intent(fragment.getActivity(), PrimaryTeacherHomeworkInfoActivity.class);
        // The new screen is started before finish(), while the fragment's activity is still
        // available to launch it.
        fragment.getActivity().startActivity(intent);
        EventCenter.dispatch(new EventCenter.Event(1023));
        fragment.getActivity().finish();
    }
}
