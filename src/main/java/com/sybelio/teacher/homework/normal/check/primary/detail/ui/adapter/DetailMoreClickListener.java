/*
 * Click handler that passes the homework item captured at creation to the owning holder's adapter,
 * which opens that item's detail page when the view is tapped.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.ui.adapter;

import android.view.View;

import com.sybelio.teacher.homework.normal.check.primary.detail.data.HomeworkCheckResponse;

class DetailMoreClickListener implements View.OnClickListener {

    DetailMoreClickListener(QuestionDetailAdapter.MouthCountHolder mouthCountHolder, HomeworkCheckResponse.HomeworkItem2 item) {
        this.owner = mouthCountHolder;
        this.item = item;
    }

    final QuestionDetailAdapter.MouthCountHolder owner;
    final HomeworkCheckResponse.HomeworkItem2 item;

    @Override
    public void onClick(View v) {
        owner.adapter.openDetailPage(item);
    }
}
