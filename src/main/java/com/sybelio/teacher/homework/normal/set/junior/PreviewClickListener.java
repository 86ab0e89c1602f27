/*
 * Starts the common web view on the section's first preview url, with the section name as its
 * title.
 */
package com.sybelio.teacher.homework.normal.set.junior;

import android.content.Intent;
import android.view.View;

import com.sybelio.teacher.bean.JuniorTeacherBasicPracticeItem.ContentItem;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;

/**
 * Tapping "example" of a basic practice section opens its first example page.
 */
class PreviewClickListener implements View.OnClickListener {
    final JuniorTeacherBasicPracticeInfoFragment.ContentAdapter adapter;
    final ContentItem content;

    PreviewClickListener(JuniorTeacherBasicPracticeInfoFragment.ContentAdapter adapter, ContentItem content) {
        this.adapter = adapter;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        // A section with no preview urls, either null or an empty list, ignores the tap. Any urls
        // after the first are never opened.
        if (content.preview_urls == null || content.preview_urls.isEmpty()) {
            return;
        }
        Intent intent = new Intent(v.getContext(), TeacherCommonWebViewActivity.class);
        intent.putExtra("key_load_url", content.preview_urls.get(0));
        intent.putExtra("key_show_title", 0);
        intent.putExtra("key_title", content.section_name);
        // The activity is started from the tapped view's context.
        v.getContext().startActivity(intent);
    }
}
