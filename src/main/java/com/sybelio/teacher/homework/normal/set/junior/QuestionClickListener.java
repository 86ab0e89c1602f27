/*
 * Opens the question web view for a section. The url comes from action_type.h5url, or from the
 * configured html url when that is missing. The whole action_type goes along as JSON start
 * parameters.
 */
package com.sybelio.teacher.homework.normal.set.junior;

import android.content.Intent;
import android.view.View;

import com.sybelio.teacher.bean.JuniorTeacherBasicPracticeItem.ContentItem;
import com.sybelio.teacher.common.TeacherConfigManager;
import com.sybelio.teacher.homework.normal.JuniorTeacherQuestionWebViewActivity;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

/**
 * Tapping the question types of a basic practice section opens its questions: the section's page
 * (or the set-homework page) with the section's action as the page's start parameters, over the
 * cart bar.
 */
class QuestionClickListener implements View.OnClickListener {
    final JuniorTeacherBasicPracticeInfoFragment.ContentAdapter adapter;
    final ContentItem content;

    QuestionClickListener(JuniorTeacherBasicPracticeInfoFragment.ContentAdapter adapter, ContentItem content) {
        this.adapter = adapter;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        String url = content.action_type == null ? null : content.action_type.h5url;
        // Example: a null action_type and an empty h5url both fall back to getHtmlUrl.
        if (StringUtils.isEmpty(url)) {
            url = TeacherConfigManager.getInstance().getHtmlUrl();
        }
        Intent intent = new Intent(v.getContext(), JuniorTeacherQuestionWebViewActivity.class);
        intent.putExtra("key_load_url", url);
        intent.putExtra("key_title", content.section_name);
        // Gson serializes a null action_type as the text null, so the extra is always set.
        intent.putExtra("key_load_params", JsonUtils.getGson().toJson(content.action_type));
        intent.putExtra("show_cart", true);
        v.getContext().startActivity(intent);
    }
}
