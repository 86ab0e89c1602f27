/*
 * Opens the common web view for a reading info item when clicked. It passes the item's URL, its
 * tab name as the title and a show-title flag of 0, using the context of the owning holder's
 * adapter.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.sybelio.teacher.homework.normal.check.primary.detail.data.HomeworkCheckResponse;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;

class WebViewClickListener implements View.OnClickListener {

    final HomeworkCheckResponse.ReadingInfo item;

    final QuestionDetailAdapter.ReadingHolder owner;

    WebViewClickListener(QuestionDetailAdapter.ReadingHolder readingHolder, HomeworkCheckResponse
            .ReadingInfo d) {
        owner = readingHolder;
        item = d;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.adapter.context, TeacherCommonWebViewActivity.class);
        // Values are read from the item given at construction, not from the holder's current
        // binding.
        intent.putExtra("key_load_url", item.url);
        intent.putExtra("key_title", item.tabName);
        intent.putExtra("key_show_title", 0);
        owner.adapter.context.startActivity(intent);
    }
}
