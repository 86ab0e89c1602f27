/*
 * Handles taps in the class list. A class with unchecked homework can send the teacher to a check
 * screen. Any other tap toggles the class in the activity's selectedClazzList and then refreshes
 * the select-all text and the confirm button.
 */
package com.sybelio.teacher.homework.normal.set.infant;

import android.view.View;
import android.widget.AdapterView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PrimaryClazzBean;
import com.sybelio.teacher.data.HomeworkDataStore;

class InfantSelectClazzItemClickListener implements AdapterView.OnItemClickListener {
    final InfantSelectClazzActivity activity;

    InfantSelectClazzItemClickListener(InfantSelectClazzActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int postion, long id) {
        PrimaryClazzBean item = activity.clazzAdapter.getClazzAt(postion);
        if (item != null) {
            // The check applies only while checkUncheckedHomework is set; confirming the dialog
            // starts the homework info screen through StartHomeworkInfoRunnable and leaves the
            // selection unchanged.
            if (item.isHasUncheckedHomework() && activity.checkUncheckedHomework) {
                activity.showConfirmDialog(activity.getString(R.string.primary_teacher_alert_has_unchecked_work),
                        activity.getString(R.string.primary_teacher_go_check), new StartHomeworkInfoRunnable(this));
            } else {
                item.setSelected(!item.isSelected());
                activity.clazzAdapter.notifyDataSetChanged();
                if (item.isSelected()) {
                    activity.selectedClazzList.add(item);
                } else {
                    // On deselect, the shared HomeworkDataStore also drops questions that contain
                    // the class's group id as text.
                    activity.selectedClazzList.remove(item);
                    HomeworkDataStore.getInstance().removeQuestionsContaining("" + item.getGroupId());
                }
                activity.updateSelectAllText();
                activity.updateConfirmEnabled();
            }
        }
    }
}
