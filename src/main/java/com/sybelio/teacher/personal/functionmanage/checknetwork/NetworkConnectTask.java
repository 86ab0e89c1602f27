/*
 * Checks basic connectivity on its own thread and passes the result to the listener's
 * onNetworkResult. With no network it fails at once; otherwise success needs both a ping of the
 * first address of a fixed public host and an HTTPS GET to that host returning 200. The message
 * joins the network type, any system proxy and failure tags, and the JSON report holds the same
 * outcome.
 */
package com.sybelio.teacher.personal.functionmanage.checknetwork;

import android.net.Proxy;

import com.sybelio.network.NetworkUtils;
import com.sybelio.teacher.R;
import com.sybelio.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

class NetworkConnectTask extends Thread{
    final NetworkChecker checker;
    NetworkConnectTask(NetworkChecker checker){
        this.checker = checker;
    }
    @Override
    public void run() {
        super.run();
        // Any exception, including one thrown by the listener, is swallowed; if it happens before
        // the listener call, no onNetworkResult arrives and no later stage starts.
        try {
            boolean success = false;
            String detail = "";
            String error = "";
            String proxyHost = Proxy.getDefaultHost();
            int proxyPort = Proxy.getDefaultPort();
            StringBuffer sb = new StringBuffer();
            JSONObject reportInfo = new JSONObject();
            String errorStr = "";
            if (!NetworkUtils.isNetworkConnected()) {
                detail = "no network";
                error = checker.context.getString(R.string.teacher_not_network);
            } else {
                // getNetworkType may return empty; a fixed label replaces it below.
                detail = NetworkUtils.getNetworkType(checker.context);
                String resolveHost = NetworkChecker.resolveFirstIp("www.baidu.com");
                boolean pingOk = NetworkChecker.ping(resolveHost);
                boolean getOk = NetworkChecker.checkUrl("https://www.baidu.com/", "www.baidu.com", false, false);
                success = (pingOk && getOk);

                detail = StringUtils.isEmpty(detail) ? "\u672a\u77e5\u7f51\u7edc" : detail;
                if (!success) {
                    // Only the exact type "wifi" gets the Wi-Fi message; any other type gets the
                    // mobile one.
                    error = "wifi".equals(detail) ?
                            checker.context.getString(R.string.teacher_wifi_exception) :
                            checker.context.getString(R.string.teacher_mobile_net_exception);
                    // Records which probe failed, e.g. a failed ping with a good GET gives
                    // "ping_error/get_success".
                    StringBuffer statistics = new StringBuffer();
                    if (pingOk) {
                        statistics.append("ping_success/");
                    } else {
                        statistics.append("ping_error/");
                    }

                    if (getOk) {
                        statistics.append("get_success");
                    } else {
                        statistics.append("get_error");
                    }
                    errorStr = statistics.toString();
                }
            }
            sb.append(detail);
            // The system default proxy, when set, is appended as host:port.
            if (!StringUtils.isEmpty(proxyHost)) {
                sb.append("   \u5f53\u524d\u4ee3\u7406:").append(proxyHost).append(":").append(proxyPort);
            }
            if (!StringUtils.isEmpty(errorStr)) {
                sb.append("\n").append(errorStr);
            }
            String message = sb.toString();
            try {
                reportInfo.put("connect", success);
                reportInfo.put("type", detail);
                reportInfo.put("errorStr", errorStr);
            } catch (JSONException e) {
            }
            if (checker.listener != null) {
                checker.listener.onNetworkResult(success, message, reportInfo, error);
            }
        } catch (Exception e) {
        }
    }
}
