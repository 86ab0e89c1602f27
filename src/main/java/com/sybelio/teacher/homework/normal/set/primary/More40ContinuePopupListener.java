/*
 * Handles the continue button of the more-than-40-minute popup in PrimarySaveHomeworkActivity. It
 * logs the click with the subject id and this button's label, then builds the submit JSON and
 * passes it to submitHomework.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import com.sybelio.library.dialog.AlertDialogFactory;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;

import org.json.JSONObject;

class More40ContinuePopupListener implements AlertDialogFactory.OnButtonClickListener {

    final PrimarySaveHomeworkActivity activity;

    More40ContinuePopupListener(PrimarySaveHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        StatisticsHelper.logWithArgs("m_IqGVA7ha", "popup_more40min_button_click", new String[]{HomeworkDataStore.getInstance().getSubjectId(), "继续布置"});
        // The object is built when the button is clicked, so it uses the activity's state at that
        // moment.
        JSONObject params = activity.buildSubmitObject();
        activity.submitHomework(params);
    }
}
