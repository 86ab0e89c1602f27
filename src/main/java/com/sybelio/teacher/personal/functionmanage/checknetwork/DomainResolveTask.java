/*
 * Resolves every address of NetworkChecker.WWW_HOST on its own thread, started by
 * NetworkChecker.resolveDomain, and passes the host name, the address list and a JSON report to
 * the listener's onDomainResult.
 */
package com.sybelio.teacher.personal.functionmanage.checknetwork;

import com.sybelio.teacher.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class DomainResolveTask extends Thread{
    final NetworkChecker checker;
    DomainResolveTask(NetworkChecker checker){
        this.checker = checker;
    }
    @Override
    public void run() {
        boolean success = true;
        String errorMsg = "";
        StringBuffer sb = new StringBuffer();
        JSONObject reportInfo = new JSONObject();
        List<String> ips = NetworkChecker.resolveAllIps(NetworkChecker.WWW_HOST);
        // resolveAllIps returns an empty list when the lookup fails, so this empty check is what
        // marks a failed resolution.
        if (null == ips || ips.size() == 0) {
            success = false;
        }
        String detail = sb.append(NetworkChecker.WWW_HOST).toString();
        try {
            reportInfo.put("domain", NetworkChecker.WWW_HOST);
            reportInfo.put("IPs", ips);
            // With no listener the result is dropped, and the error string is never added to the
            // report.
            if (checker.listener != null) {
                if (!success) {
                    reportInfo.put("errorStr", "get_ip_error");
                    errorMsg = checker.context.getString(R.string.teacher_domain_parse_failed);
                }
                checker.listener.onDomainResult(success, detail, ips, reportInfo, errorMsg);
            }
        } catch (JSONException ignored) {
        }
    }
}
