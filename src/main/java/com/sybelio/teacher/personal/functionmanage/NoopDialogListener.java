/*
 * Cancel handler of the service-phone dialog; its onClick does nothing and the held activity is
 * unused.
 */
package com.sybelio.teacher.personal.functionmanage;

import com.sybelio.library.dialog.AlertDialogFactory;

class NoopDialogListener implements AlertDialogFactory.OnButtonClickListener {
    final ProductInfoActivity activity;

    NoopDialogListener(ProductInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
    }
}
