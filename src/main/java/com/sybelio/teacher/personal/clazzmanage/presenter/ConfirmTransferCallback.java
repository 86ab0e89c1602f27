/*
 * OK-button handler for the confirm dialog; it carries the mode and the selected teacher captured
 * when the dialog was built, and passes them to doTransferOrAdd on click.
 */
package com.sybelio.teacher.personal.clazzmanage.presenter;

import com.sybelio.library.dialog.AlertDialogFactory;
import com.sybelio.teacher.bean.TeacherSeleItem;

class ConfirmTransferCallback implements AlertDialogFactory.OnButtonClickListener {
    final TeacherTransferPresenter presenter;
    final int mode;
    final TeacherSeleItem item;

    ConfirmTransferCallback(TeacherTransferPresenter presenter, int mode, TeacherSeleItem item) {
        this.presenter = presenter;
        this.mode = mode;
        this.item = item;
    }

    @Override
    public void onClick() {
        presenter.doTransferOrAdd(mode, item);
    }
}
