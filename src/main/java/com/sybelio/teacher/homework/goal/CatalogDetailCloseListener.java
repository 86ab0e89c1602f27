/*
 * Closes the catalog detail screen by finishing its activity when the close button is tapped.
 */
package com.sybelio.teacher.homework.goal;

import android.view.View;

class CatalogDetailCloseListener implements View.OnClickListener {

    final TeacherClazzCatalogDetailSelectActivity activity;

    CatalogDetailCloseListener(TeacherClazzCatalogDetailSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
