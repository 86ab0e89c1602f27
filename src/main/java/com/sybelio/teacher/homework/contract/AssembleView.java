/*
 * Declares what an assemble view must offer: a prompt with one button label, a checkbox question
 * dialog with confirm and cancel callbacks, an empty state, its root View, and hide and reset
 * actions.
 */
package com.sybelio.teacher.homework.contract;

import android.view.View;

import com.sybelio.dialog.DialogPriority;
import com.sybelio.library.dialog.AlertDialogFactory;
import com.sybelio.teacher.view.checkbox.CheckItem;
import com.sybelio.teacher.view.checkbox.CheckboxDialog;

import java.util.ArrayList;

public interface AssembleView {

    void showPrompt(String title, String leftBtn);
    void showQuestions(AlertDialogFactory.OnButtonClickListener confirmCallback, AlertDialogFactory.OnButtonClickListener cancelCallback,
                       DialogPriority dialogPriority,
                       ArrayList<CheckItem> data, String title, CheckboxDialog.SelectionListener listener);
    void showEmpty();

    View getContentView();

    void hide();

    void reset();
}
