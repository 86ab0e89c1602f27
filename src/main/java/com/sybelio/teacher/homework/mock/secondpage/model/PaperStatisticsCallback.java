package com.sybelio.teacher.homework.mock.secondpage.model;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.MockPaperStatisticsResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.homework.mock.MockResultCallback;
import com.sybelio.utils.StringUtils;

/**
 * Stores the statistics on the model, then decides whether the result goes to onLoaded or is
 * reported as an error.
 */
class PaperStatisticsCallback implements RequestCallback {

    final PaperStatisticsModel model;
    final MockResultCallback listener;

    PaperStatisticsCallback(PaperStatisticsModel model, MockResultCallback listener) {
        this.model = model;
        this.listener = listener;
    }

    @Override
    public void onSuccess(BaseResponse response) {

        if (response instanceof MockPaperStatisticsResponse) {
            model.statistics = ((MockPaperStatisticsResponse) response).getStatistics();

            // A non-empty report url inserts a "考试报告" tab at index 0, which moves every other tab
            // one place to the right.
            if (!StringUtils.isEmpty(model.statistics.examReportUrl)
                    && !model.tabTitles.contains("考试报告")) {

                model.tabTitles.add(0, "考试报告");
            }

            // If not issued, the code reports 31001 with the server's issueText. If issued but the
            // paper list is empty, it reports 31000. Only an issued result with at least one paper
            // reaches onLoaded.
            if (model.statistics.issued) {

                if (model.statistics.paperBeanList != null && model.statistics.paperBeanList.size() > 0) {

                    listener.onLoaded();
                } else {
                    listener.onError(MockResultCallback.CODE_LOAD_DATA, "暂无数据！");
                }

            } else {

                listener.onError(MockResultCallback.CODE_RELOAD, model.statistics.issueText);
            }
        }
    }

    @Override
    public void onError(int code, String des) {

        if (listener != null) {

            listener.onError(code, des);
        }
    }
}
