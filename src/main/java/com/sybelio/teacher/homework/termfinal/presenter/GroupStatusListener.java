/*
 * Forwards class-selection changes from ClazzSelectAdapter to BasicAssignPresenter, storing the
 * flag and refreshing only the buttons, not the plan text.
 */
package com.sybelio.teacher.homework.termfinal.presenter;

import com.sybelio.teacher.homework.termfinal.review.ClazzSelectAdapter;

/**
 * 选中班级监听
 * @see BasicAssignPresenter
 */
class GroupStatusListener implements ClazzSelectAdapter.SelectChangeListener {
    final BasicAssignPresenter presenter;

    GroupStatusListener(BasicAssignPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSelectChanged(boolean hasGroup) {
        presenter.hasGroup = hasGroup;
        presenter.refreshButtons();
    }
}
