/*
 * Click handler that opens the captured item's url in a web view through CommonUtils, using the
 * context of the basic holder's adapter. Unlike the web link listeners, it passes no title, only a
 * null JSON argument.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.ui.adapter;

import android.view.View;

import com.sybelio.teacher.homework.normal.check.primary.detail.data.HomeworkCheckResponse;
import com.sybelio.teacher.module.util.CommonUtils;

import org.json.JSONObject;

class UnitMoreClickListener implements View.OnClickListener {

    UnitMoreClickListener(QuestionDetailAdapter.BasicHolder basicHolder, HomeworkCheckResponse.HomeworkItem2 item) {
        this.owner = basicHolder;
        this.item = item;
    }

    final QuestionDetailAdapter.BasicHolder owner;
    final HomeworkCheckResponse.HomeworkItem2 item;

    @Override
    public void onClick(View v) {
        CommonUtils.openWebView(owner.adapter.context, item.url, (JSONObject) null);
    }
}
