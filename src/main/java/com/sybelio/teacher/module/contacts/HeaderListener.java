package com.sybelio.teacher.module.contacts;

import com.sybelio.teacher.view.TeacherCommonHeaderView;

/**
 * Closes the contact screen when the header reports click id 0.
 */
class HeaderListener implements TeacherCommonHeaderView.HeaderClickListener {
    final ContactListActivity activity;

    HeaderListener(ContactListActivity listActivity) {
        activity = listActivity;
    }

    @Override
    public void onHeaderClick(int id) {
        // Id 0 finishes the activity; every other id is ignored.
        switch (id) {
            case 0 : {
                activity.finish();
                break;
            }
            default:
                break;
        }
    }
}
