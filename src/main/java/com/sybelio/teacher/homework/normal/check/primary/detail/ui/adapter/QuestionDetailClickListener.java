/*
 * Handles a click on a question row's value. It logs a statistics event with a summary reached
 * through the owner chain and with the unit's tab type, then opens the web view with the tab's URL
 * and its name as the title.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.HomeworkCheckResponse;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;

class QuestionDetailClickListener implements View.OnClickListener {

    final QuestionItem owner;

    final HomeworkCheckResponse.QuestionBoxTab item;

    QuestionDetailClickListener(QuestionItem questionItem, HomeworkCheckResponse
            .QuestionBoxTab d) {
        owner = questionItem;
        item = d;
    }

    @Override
    public void onClick(View v) {
        // The chain runs from the question row to its list adapter, then to its unit row, then to
        // that row's ItemListAdapter before reaching summary.
        StatisticsHelper.logWithArgs("m_wZiG7ZB0", "class_result_type5_detail_click",
                new String[]{owner.owner.owner.owner.owner.adapter.summary,
                        owner.owner.unitData.tabType});

        Intent intent = new Intent(owner.owner.context, TeacherCommonWebViewActivity.class);
        intent.putExtra("key_load_url", item.url);
        intent.putExtra("key_title", item.tabName);
        intent.putExtra("key_show_title", 0);
        owner.owner.context.startActivity(intent);
    }
}
