/*
 * Adapts a dialog button click to TeacherDialogs.DialogCallback: whichever button it is attached
 * to, it calls onCancel. Nothing happens when the callback is null.
 */
package com.sybelio.teacher.view;

import com.sybelio.library.dialog.AlertDialogFactory.OnButtonClickListener;

final class DialogActionAdapter implements OnButtonClickListener {
    final TeacherDialogs.DialogCallback callback;
    
    DialogActionAdapter(TeacherDialogs.DialogCallback dialogCallback) {
        callback = dialogCallback;
    }

    @Override
    public void onClick() {
        if (callback != null) {
            callback.onCancel();
        }
    }
}
