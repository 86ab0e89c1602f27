/*
 * Handles a row's show-list button by giving that row's video to the holder's context, but only
 * when that context implements ReportItemAdapter.ReportItemClickListener.
 */
package com.sybelio.teacher.homework.expanding.report.ui;

import android.view.View;

import com.sybelio.teacher.homework.expanding.report.data.ReportData;

class ReportButtonClickListener implements View.OnClickListener {

    final ReportItemAdapter.ReportItemHolder holder;
    final ReportData.Video item;

    ReportButtonClickListener(ReportItemAdapter.ReportItemHolder holder, ReportData.Video item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // When the context does not implement the listener interface, the click does nothing.
        if (holder.getContext() instanceof ReportItemAdapter.ReportItemClickListener) {
            ((ReportItemAdapter.ReportItemClickListener) holder.getContext()).onReportItemClick(item);
        }
    }
}
