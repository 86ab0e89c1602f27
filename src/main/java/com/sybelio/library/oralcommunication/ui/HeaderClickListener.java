/*
 * Routes header button presses to the activity. The left button leaves the whole activity, the
 * right button leaves only the current page, and any other id is ignored.
 */
package com.sybelio.library.oralcommunication.ui;

import com.sybelio.library.oralcommunication.customview.OralCommonHeaderView;

class HeaderClickListener implements OralCommonHeaderView.HeaderActionListener {

    final OralMVPActivity activity;

    HeaderClickListener(OralMVPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderAction(int id) {
        if (id == OralCommonHeaderView.LEFT_BUTTON) {
            activity.exitActivity();
        } else if (id == OralCommonHeaderView.RIGHT_BUTTON) {
            activity.exitPage();
        }
    }

}
