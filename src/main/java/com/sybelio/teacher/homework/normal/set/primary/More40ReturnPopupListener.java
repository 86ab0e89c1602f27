package com.sybelio.teacher.homework.normal.set.primary;

import com.sybelio.library.view.dialog.DialogCallback;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;

class More40ReturnPopupListener implements DialogCallback {

    final PrimarySaveHomeworkActivity activity;

    More40ReturnPopupListener(PrimarySaveHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Going back from the over-40-minute prompt only records the choice; nothing is saved.
        StatisticsHelper.logWithArgs("m_IqGVA7ha", "popup_more40min_button_click", new String[]{HomeworkDataStore.getInstance().getSubjectId(), "返回调整"});
    }
}
