/*
 * Handles a confirmed dictation-mode choice on the quick-select path. It saves the choice through
 * the set presenter and then opens the question tabs, because that presenter's saveDictationChoice
 * only stores and logs and never navigates.
 */
package com.sybelio.teacher.homework.normal.set.primary.presenter;

import com.sybelio.teacher.bean.TeacherHomeworObjectListBean;
import com.sybelio.teacher.view.checkbox.CheckboxDialog;

import java.util.ArrayList;

class DictationChoiceListener implements CheckboxDialog.SelectionListener {
    final ItemClickListener itemListener;
    final TeacherHomeworObjectListBean bean;

    DictationChoiceListener(ItemClickListener itemListener, TeacherHomeworObjectListBean bean) {
        this.itemListener = itemListener;
        this.bean = bean;
    }

    @Override
    public void onConfirm(ArrayList<Boolean> list) {
        itemListener.presenter.saveDictationChoice(list, bean);
        itemListener.presenter.openQuestionTabs(bean);
    }

}
