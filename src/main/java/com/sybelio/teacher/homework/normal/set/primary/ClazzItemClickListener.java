/*
 * Toggles a class's selection when its row in PrimarySelectClazzActivity is tapped, and keeps the
 * row flag, the activity's selectedClazzes list, the select-all text and the confirm button in
 * step. When the class has unchecked homework and the activity's showUncheckedHomework flag is
 * set, the class is not toggled; a confirm dialog is shown instead and is handed
 * OpenHomeworkInfoRunnable2.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import android.view.View;
import android.widget.AdapterView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PrimaryClazzBean;
import com.sybelio.teacher.data.HomeworkDataStore;

class ClazzItemClickListener implements AdapterView.OnItemClickListener {

    final PrimarySelectClazzActivity activity;

    ClazzItemClickListener(PrimarySelectClazzActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PrimaryClazzBean clazz = activity.clazzAdapter.getClazzAt(position);
        // Positions where getClazzAt returns null are ignored.
        if (clazz != null) {
            if (clazz.isHasUncheckedHomework() && activity.showUncheckedHomework) {
                activity.showConfirmDialog(
                        activity.getString(R.string.primary_teacher_alert_has_unchecked_work),
                        activity.getString(
                                R.string.primary_teacher_go_check),
                        new OpenHomeworkInfoRunnable2(
                                this));
            } else {
                // The flag is flipped before the branch below reads it, so the list add or remove
                // follows the new state.
                clazz.setSelected(!clazz.isSelected());
                activity.clazzAdapter.notifyDataSetChanged();
                if (clazz.isSelected()) {
                    activity.selectedClazzes.add(clazz);
                } else {
                    activity.selectedClazzes.remove(clazz);
                    // Only a deselect touches the shared data store; it passes the group id as a
                    // string, so group id 12 is passed as "12".
                    HomeworkDataStore.getInstance()
                            .removeQuestionsContaining("" + clazz.getGroupId());
                }

                // Runs after both a select and a deselect, so the text and button reflect the
                // updated selectedClazzes.
                activity.updateSelectAllText();
                activity.updateConfirmButton();
            }
        }
    }
}
