/*
 * Handles clicks on the collection label of DubbingFirstItemView: it logs a statistic, then starts
 * EnglishDubbingCollectionActivity from that header view's context.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing.view;

import android.content.Intent;
import android.view.View;

import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.set.type.dubbing.EnglishDubbingCollectionActivity;

class CollectionClickListener implements View.OnClickListener {
    final DubbingFirstItemView v;

    CollectionClickListener(DubbingFirstItemView dView) {
        v = dView;
    }

    @Override
    public void onClick(View v) {
        // 统计：我的收藏点击
        StatisticsHelper.logWithArgs("m_IqGVA7ha",
                "dubwithscore_mycollect_click", new String[0]);
        // The onClick parameter v hides the field, so this.v is needed to reach the header view
        // and its context.
        Intent i = new Intent(
                this.v.context,
                EnglishDubbingCollectionActivity.class);
        this.v.context.startActivity(i);
    }
}
