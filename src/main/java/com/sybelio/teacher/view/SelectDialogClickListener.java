/*
 * On click, closes the NameAndIdListDialog and then, if negativeListener is set, passes it the
 * adapter's selected index through onSelect. The dialog is dismissed either way.
 */
package com.sybelio.teacher.view;

import android.view.View;

class SelectDialogClickListener implements View.OnClickListener {
    final NameAndIdListDialog dialog;
    
    SelectDialogClickListener(NameAndIdListDialog listDialog) {
        dialog = listDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.negativeListener != null) {
            int selectIndex = dialog.adapter.getSelectedIndex();
            dialog.negativeListener.onSelect(selectIndex);
        }
    }
}
