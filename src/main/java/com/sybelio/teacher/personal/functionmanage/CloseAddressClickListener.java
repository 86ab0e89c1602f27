/*
 * Cancel handler of the address entry screen: it finishes the activity and writes nothing.
 */
package com.sybelio.teacher.personal.functionmanage;

import android.view.View;

class CloseAddressClickListener implements View.OnClickListener {

    final TeacherSetAddressActivity activity;

    CloseAddressClickListener(TeacherSetAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
