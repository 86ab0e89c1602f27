/*
 * Background thread that posts the report string as form field "info" to checker.reportUrl through
 * HttpUtils' compressed POST method. The response is not read and any exception is swallowed, so
 * the caller gets no success or failure signal.
 */
package com.sybelio.teacher.personal.functionmanage.checknetwork;

import okhttp3.FormBody;

import com.sybelio.network.HttpUtils;

/**
 * 上报记录
 */
class ReportInfoTask extends Thread {
    final NetworkChecker checker;
    final String info;

    ReportInfoTask(NetworkChecker outer, String report) {
        checker = outer;
        info = report;
    }

    @Override
    public void run() {
        super.run();

        try {
            FormBody.Builder builder = new FormBody.Builder();
            FormBody params = builder.add("info", info).build();
            HttpUtils.request(HttpUtils.HttpMethod.HTTP_METHOD_POST_COMPRESS, checker.reportUrl, params, "");
        } catch (Exception e) {
            // Do nothing
        }
    }
}
