/*
 * Toggles a class row's selection when it is tapped, then keeps the activity's selected-class
 * collection, the select-all text and the confirm button in step with the new state.
 */
package com.sybelio.teacher.homework.offline;

import android.view.View;
import android.widget.AdapterView;

import com.sybelio.teacher.bean.PrimaryClazzBean;

class ClazzItemClickListener implements AdapterView.OnItemClickListener {
    ClazzItemClickListener(PrimaryTeacherOfflineHomeworkSelectClazzActivity act) {
        activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

        PrimaryClazzBean clazz = activity.clazzAdapter.getClazz(position);
        // A null class from the adapter skips every update, so a tap the adapter cannot map
        // changes nothing.
        if (clazz != null) {
            clazz.setSelected(!clazz.isSelected());
            activity.clazzAdapter.notifyDataSetChanged();
            // The flag is read after toggling, so a class that is now selected is added and one
            // that is now cleared is removed.
            if (clazz.isSelected()) {
                activity.selectedClazzes.add(clazz);
            } else {
                activity.selectedClazzes.remove(clazz);
            }
            // 更新按钮文案
            activity.updateSelectAllText();
            activity.updateConfirmButton();
        }
    }

    final PrimaryTeacherOfflineHomeworkSelectClazzActivity activity;
}
