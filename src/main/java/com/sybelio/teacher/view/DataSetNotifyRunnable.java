/*
 * Posted work that tells the range view's adapter its data changed, so the list rebinds its rows.
 */
package com.sybelio.teacher.view;

class DataSetNotifyRunnable implements Runnable {

    final TeacherTermViewRangeView view;

    DataSetNotifyRunnable(TeacherTermViewRangeView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.adapter.notifyDataSetChanged();
    }
}
