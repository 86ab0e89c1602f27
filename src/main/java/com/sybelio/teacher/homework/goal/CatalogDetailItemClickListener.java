/*
 * Passes a tapped row position from the catalog detail list to the activity's presenter. Taps made
 * while the presenter is still null are ignored.
 */
package com.sybelio.teacher.homework.goal;

import android.view.View;
import android.widget.AdapterView;

class CatalogDetailItemClickListener implements AdapterView.OnItemClickListener {

    final TeacherClazzCatalogDetailSelectActivity activity;

    CatalogDetailItemClickListener(TeacherClazzCatalogDetailSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.presenter != null) {
            activity.presenter.onItemClick(position);
        }
    }
}
