/*
 * Receives log text plus its result listener, or null and empty text.
 */
package com.sybelio.stat;

import com.sybelio.network.request.ResultListener;

public interface ReportCallback {

    public void onReportReady(ResultListener resultListener, String log);


}
