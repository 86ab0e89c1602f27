/*
 * Notifies a MockQuestionItemView's grid adapter that its list changed; bindData posts it so it
 * runs after the current layout pass.
 */
package com.sybelio.teacher.homework.mock.view;

class RefreshAdapterTask implements Runnable {

    final MockQuestionItemView itemView;

    RefreshAdapterTask(MockQuestionItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void run() {
        itemView.gridAdapter.notifyDataSetChanged();
    }
}
