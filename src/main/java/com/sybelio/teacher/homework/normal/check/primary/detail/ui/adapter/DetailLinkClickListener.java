package com.sybelio.teacher.homework.normal.check.primary.detail.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;

/**
 * Header link listener that opens the web view with the adapter's detailUrl under key_load_url.
 */
class DetailLinkClickListener implements View.OnClickListener {
    final ResultDetailAdapter.StatusHeaderItem owner;

    DetailLinkClickListener(ResultDetailAdapter.StatusHeaderItem statusHeaderItem) {
        owner = statusHeaderItem;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.adapter.context, TeacherCommonWebViewActivity.class);
        // Reads detailUrl when clicked, so a later setDetailUrl applies to headers that are
        // already bound.
        intent.putExtra("key_load_url", owner
                .adapter.detailUrl);
        intent.putExtra("key_show_title", 0);
        owner.adapter.context.startActivity(intent);
    }
}
