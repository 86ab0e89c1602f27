/*
 * Click handler that opens the shared web view screen for one reading-info entry. It passes the
 * entry's url as the page to load and its tab name as the title.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.sybelio.teacher.homework.normal.check.primary.detail.data.HomeworkCheckResponse;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;

class ItemWebLinkClickListener implements View.OnClickListener {

    ItemWebLinkClickListener(QuestionDetailAdapter.MouthCountHolder mouthCountHolder, HomeworkCheckResponse.ReadingInfo data) {
        this.owner = mouthCountHolder;
        this.item = data;
    }

    final QuestionDetailAdapter.MouthCountHolder owner;
    final HomeworkCheckResponse.ReadingInfo item;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.adapter.context, TeacherCommonWebViewActivity.class);
        intent.putExtra("key_load_url", item.url);
        intent.putExtra("key_title", item.tabName);
        // These three extra keys and values match the ones QuestionWebLinkClickListener sends for
        // score tabs.
        intent.putExtra("key_show_title", 0);
        // The context is read from the owning holder's adapter when the click happens.
        owner.adapter.context.startActivity(intent);
    }
}
