/*
 * Click handler that toggles one homework item between expanded and collapsed by flipping its
 * selected flag, then redraws the owning adapter's rows so the change becomes visible.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.ui.adapter;

import android.view.View;

import com.sybelio.teacher.homework.normal.check.primary.detail.data.HomeworkCheckResponse;

class ExpandToggleClickListener implements View.OnClickListener {

    ExpandToggleClickListener(QuestionDetailAdapter.DefaultHolder defaultHolder, HomeworkCheckResponse.HomeworkItem2 item) {
        this.owner = defaultHolder;
        this.item = item;
    }

    final QuestionDetailAdapter.DefaultHolder owner;
    final HomeworkCheckResponse.HomeworkItem2 item;

    @Override
    public void onClick(View v) {
        item.selected = !item.selected;
        // Without this refresh the flag changes only in the data, and the rows on screen keep
        // their old state.
        owner.adapter.notifyDataSetChanged();
    }
}
