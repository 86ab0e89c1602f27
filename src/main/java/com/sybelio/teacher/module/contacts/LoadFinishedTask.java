/*
 * UI-thread completion step of the contact load: it sorts the freshly built list, installs it in
 * the adapter, and falls back to sending the share message directly when no contact with a number
 * was found.
 */
package com.sybelio.teacher.module.contacts;

import com.sybelio.teacher.module.util.CommonUtils;

import java.util.Collections;

class LoadFinishedTask implements Runnable {
    final LoadContactsTask loader;

    LoadFinishedTask(LoadContactsTask task) {
        loader = task;
    }

    @Override
    public void run() {
        // Sorting here, after loading, is what puts "#" contacts last whatever the provider order
        // was.
        Collections.sort(loader.activity.contacts, loader.activity.comparator);
        loader.activity.adapter.setContacts(loader.activity.contacts);
        // The list is empty when every row lacked a number; then the screen closes and the message
        // goes through CommonUtils.sendSmsBody.
        if(loader.activity.contacts == null || loader.activity.contacts.size() == 0) {
            loader.activity.finish();
            CommonUtils.sendSmsBody(loader.activity,loader.activity.shareMessage);
        }
    }
}
