/*
 * Turns one report response into an ordered series of callback events: the report first, then the
 * summary, then the practices, then the students. Each step is sent only when the earlier data is
 * present. Errors pass straight through to onError.
 */
package com.sybelio.teacher.homework.expanding.report.data.repository.remote;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.ExpandingReportResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.homework.expanding.report.data.ReportData;
import com.sybelio.teacher.homework.expanding.report.data.repository.ReportRepository;

import java.util.ArrayList;
import java.util.List;

class ReportResponseListener implements RequestCallback {
    final ReportRemoteRepository remote;
    final ReportRepository.ReportCallback callback;

    ReportResponseListener(ReportRemoteRepository remote,
                                  ReportRepository.ReportCallback callback) {
        this.remote = remote;
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // A response that is not an ExpandingReportResponse is dropped without any event, not even
        // onError.
        if (callback == null || !(response instanceof ExpandingReportResponse)) return;

        ExpandingReportResponse res = (ExpandingReportResponse) response;

        // 返回报告结构
        callback.onReportLoaded(res.getReport());
        // With a null report, only onReportLoaded(null) has been sent, and the presenter shows its
        // no-class message.
        if(res.getReport() == null){
            return;
        }
        // 返回报告标签结构
        callback.onSummaryLoaded(res.getReport().summary);
        // A null summary is still reported through onSummaryLoaded(null), but practices and
        // students are then skipped.
        if(res.getReport().summary != null){
            List<ReportData.Video> videos = new ArrayList<>();
            if(res.getReport().summary.practices != null){
                // Groups whose apps hold 2 and 3 videos give a flat list of five, in group order.
                // Groups with null apps add nothing.
                for(ReportData.Summary.PracticeGroup group : res.getReport().summary.practices){
                    if(group.apps != null){
                        videos.addAll(group.apps);
                    }
                }
            }
            // Practices go out before students, so the adapter has cached the videos before the
            // presenter's callback receives them.
            callback.onPracticesLoaded(res.getReport().summary.practices, videos);
            callback.onStudentsLoaded(res.getReport().summary.students);
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        if (callback != null) {
            callback.onError(errorCode, message);
        }
    }

}
