/*
 * Send button handler that passes the currently selected contacts and the share message to
 * CommonUtils.sendSms.
 */
package com.sybelio.teacher.module.contacts;

import android.view.View;

import com.sybelio.teacher.module.util.CommonUtils;

import java.util.List;

class SendClickListener implements View.OnClickListener {
    final ContactListActivity activity;

    SendClickListener(ContactListActivity listActivity) {
        activity = listActivity;
    }

    @Override
    public void onClick(View v) {
        // This is the adapter's live selection list, which may be empty when nothing is checked.
        List<Contact> targets = activity.adapter.getSelectedContacts();
        CommonUtils.sendSms(activity, targets, activity.shareMessage);
    }
}
