/*
 * Cancel-button callback for the catalog detail confirm dialog. It takes no action, so cancelling
 * leaves the screen as it was.
 */
package com.sybelio.teacher.homework.goal;

import com.sybelio.library.dialog.AlertDialogFactory;

class CatalogDetailNoopCallback implements AlertDialogFactory.OnButtonClickListener {

    final TeacherClazzCatalogDetailSelectActivity activity;

    CatalogDetailNoopCallback(TeacherClazzCatalogDetailSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {

    }
}
