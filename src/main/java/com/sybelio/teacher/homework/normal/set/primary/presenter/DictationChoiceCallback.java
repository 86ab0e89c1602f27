/*
 * Carries a confirmed dictation-mode choice from the checkbox dialog to PrimaryHomeworkPresenter,
 * together with the objective it was built with. That presenter's saveDictationChoice both stores
 * the choice and opens the question tab page.
 */
package com.sybelio.teacher.homework.normal.set.primary.presenter;

import com.sybelio.teacher.bean.TeacherHomeworObjectListBean;
import com.sybelio.teacher.view.checkbox.CheckboxDialog;

import java.util.ArrayList;

class DictationChoiceCallback implements CheckboxDialog.SelectionListener {
    final PrimaryHomeworkPresenter presenter;
    final TeacherHomeworObjectListBean bean;

    DictationChoiceCallback(PrimaryHomeworkPresenter presenter, TeacherHomeworObjectListBean bean) {
        this.presenter = presenter;
        this.bean = bean;
    }

    @Override
    public void onConfirm(ArrayList<Boolean> list) {
        presenter.saveDictationChoice(list, this.bean);
    }

}
