/*
 * Loads a result group's items into a MockStudentDetailItemView's grid adapter and notifies the
 * adapter. bindData posts it to the grid, so it runs after the current layout pass.
 */
package com.sybelio.teacher.homework.mock.view;

import com.sybelio.teacher.homework.mock.bean.ResultGroup;

class StudentDetailRefreshTask implements Runnable {

    final MockStudentDetailItemView itemView;
    final ResultGroup data;

    StudentDetailRefreshTask(MockStudentDetailItemView itemView, ResultGroup data) {
        this.itemView = itemView;
        this.data = data;
    }

    @Override
    public void run() {
        itemView.gridAdapter.setList(data.items);
        itemView.gridAdapter.notifyDataSetChanged();
    }
}
