/*
 * Handles the dialog's cancel click: it dismisses the dialog first, then reports index -1 to any
 * close listener.
 */
package com.sybelio.teacher.view;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final NameAndIdListDialog owner;

    CancelClickListener(NameAndIdListDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();

        if (null != owner.closeListener) {
            owner.closeListener.onSelect(-1);
        }
    }
}
