/*
 * Reacts to a pick in the quick-select popup of objectives by looking up the chosen index in
 * HomeworkDataStore. If that objective has a dictation item and the store holds no dictation
 * setting, a two-option dialog is shown and navigation waits for DictationChoiceListener.
 * Otherwise the question tab page opens at once through the set presenter. Dismissing the popup
 * resets the view.
 */
package com.sybelio.teacher.homework.normal.set.primary.presenter;

import com.sybelio.library.dialog.AlertDialogFactory;
import com.sybelio.teacher.bean.TeacherHomeworObjectListBean;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.cart.QuickSelectPopup;
import com.sybelio.teacher.view.checkbox.CheckItem;
import com.sybelio.teacher.view.checkbox.CheckboxDialog;
import com.sybelio.dialog.DialogPriority;

import java.util.ArrayList;

class ItemClickListener implements QuickSelectPopup.SelectionListener {
    final PrimaryHomeworkSetPresenter presenter;

    ItemClickListener(PrimaryHomeworkSetPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSelected(int index) {
        TeacherHomeworObjectListBean bean = HomeworkDataStore.getInstance().getObjectiveAt(index);
        if (HomeworkDataStore.getInstance().hasDictationItem(bean)) {
            if (HomeworkDataStore.getInstance().isDictationEmpty()) {
                // Ask for the dictation mode before opening the question tabs
                AlertDialogFactory.OnButtonClickListener confirmCallback = new PopupConfirmListener(this);
                AlertDialogFactory.OnButtonClickListener cancelCallback = new PopupCancelListener(this);
                CheckboxDialog.SelectionListener listener = new DictationChoiceListener(this, bean);
                // The first option starts checked; on confirm, its checked state becomes the
                // ocrDictation value that is saved.
                ArrayList<CheckItem> list = new ArrayList<>();
                list.add(new CheckItem("纸质拍照听写", true));
                list.add(new CheckItem("线上键盘听写", false));
                String message = "app_WD_dictation_type_selection_popover_load";
                // This logs the dialog load with the class/group ids and a label for this entry
                // path; the unit-select presenter logs the same event with its own label.
                StatisticsHelper.logWithArgs("m_IqGVA7ha", message, new String[]{HomeworkDataStore.getInstance().getClazzGroupIds(), "快捷入口"});
                // The confirm and cancel buttons only hide the dialog, and cancel also logs; the
                // chosen mode reaches the code only through the listener's onConfirm.
                presenter.view.showQuestions(confirmCallback, cancelCallback, DialogPriority.MEDIUM, list, "请选择要推荐的教学类型", listener);
            } else {
                presenter.openQuestionTabs(bean);
            }
        } else {
            presenter.openQuestionTabs(bean);
        }
    }

    @Override
    public void onDismissed() {
        // Any dismissal of the popup is forwarded to the view, which folds its add-more entry back.
        presenter.view.reset();
    }

}
