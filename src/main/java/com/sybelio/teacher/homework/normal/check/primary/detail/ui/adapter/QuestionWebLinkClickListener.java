/*
 * Click handler that opens the shared web view screen for one score tab, loading its url and using
 * its tab name as the title. QuestionItemViewHolder attaches this listener only when the tab has
 * showUrl set and a non-empty url.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.sybelio.teacher.homework.normal.check.primary.detail.data.HomeworkCheckResponse;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;

class QuestionWebLinkClickListener implements View.OnClickListener {

    QuestionWebLinkClickListener(QuestionItemViewHolder questionItemViewHolder, HomeworkCheckResponse.ScoreTab data) {
        this.owner = questionItemViewHolder;
        this.question = data;
    }

    final QuestionItemViewHolder owner;
    final HomeworkCheckResponse.ScoreTab question;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.owner.context, TeacherCommonWebViewActivity.class);
        intent.putExtra("key_load_url", question.url);
        intent.putExtra("key_title", question.tabName);
        // These are the same three extras and values that ItemWebLinkClickListener sends for
        // reading entries.
        intent.putExtra("key_show_title", 0);
        owner.owner.context.startActivity(intent);
    }
}
