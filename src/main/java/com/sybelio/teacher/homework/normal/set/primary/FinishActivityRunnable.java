/*
 * Abandons the current homework setup: it clears all state in HomeworkDataStore before finishing
 * the fragment's host activity.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import com.sybelio.teacher.data.HomeworkDataStore;

class FinishActivityRunnable implements Runnable {
    final PrimaryTeacherQuestionChoiceFragment fragment;

    FinishActivityRunnable(PrimaryTeacherQuestionChoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        HomeworkDataStore.getInstance().resetAll();
        // Assumes the fragment is still attached, since getActivity is used without a check.
        fragment.getActivity().finish();
    }
}
