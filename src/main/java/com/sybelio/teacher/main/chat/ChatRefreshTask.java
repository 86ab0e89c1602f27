/*
 * Runnable that makes the chat fragment redraw its class list; the fragment posts it to the UI
 * thread on event 2002.
 */
package com.sybelio.teacher.main.chat;

class ChatRefreshTask implements Runnable {
    final TeacherChatFragment fragment;

    ChatRefreshTask(TeacherChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.notifyClassListChanged();
    }
}
