/*
 * Forwards a tapped row position from the catalog list to the activity's presenter. Taps are
 * ignored while the presenter is null.
 */
package com.sybelio.teacher.homework.goal;

import android.view.View;
import android.widget.AdapterView;

class CatalogItemClickListener implements AdapterView.OnItemClickListener {

    final TeacherClazzCatalogSelectActivity activity;

    CatalogItemClickListener(TeacherClazzCatalogSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.presenter != null) {
            activity.presenter.onItemClick(position);
        }
    }
}
