/*
 * Click handler that logs a click event tagged with the adapter's summary and the item's type
 * name. It then opens the item's detail page through the same adapter call that
 * DetailMoreClickListener uses.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.ui.adapter;

import android.view.View;

import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.HomeworkCheckResponse;

class ResultMoreClickListener implements View.OnClickListener {

    ResultMoreClickListener(QuestionDetailAdapter.DefaultHolder defaultHolder, HomeworkCheckResponse.HomeworkItem2 item) {
        this.owner = defaultHolder;
        this.item = item;
    }

    final QuestionDetailAdapter.DefaultHolder owner;
    final HomeworkCheckResponse.HomeworkItem2 item;

    @Override
    public void onClick(View v) {
        StatisticsHelper.logWithArgs("m_wZiG7ZB0", "class_result_type2_more_click", new String[]{owner.adapter.summary, item.typeName});
        owner.adapter.openDetailPage(item);
    }
}
